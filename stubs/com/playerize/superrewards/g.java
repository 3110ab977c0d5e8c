// Plain stand-in for the SuperRewards points query (an offer wall service, not rebuilt here): a
// sync succeeds. The points that the ad server would hold start at 0; only a test sets them.
package com.playerize.superrewards;

import android.content.Context;

public class g {

    private static int serverTotalPoints;
    private static int syncedTotalPoints;

    private int newPoints;
    private int totalPoints;

    public g(Context context) {
    }

    /** Syncs the user's points; the new points are those earned since the last sync. */
    public boolean a(String appHash, String userId) {
        totalPoints = serverTotalPoints;
        newPoints = totalPoints - syncedTotalPoints;
        syncedTotalPoints = totalPoints;
        return true;
    }

    public int a() {
        return newPoints;
    }

    public int b() {
        return totalPoints;
    }

    /** The lifetime points that the ad server would hold for the user; for tests only. */
    public static void setTotalPoints(int points) {
        serverTotalPoints = points;
    }
}
