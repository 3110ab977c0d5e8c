/*
 * Holds a currency balance, a stored string id and three per-source coin totals in one preferences
 * file. It turns rises in those totals into deductions from the click points kept by
 * ClickCounterPrefs. Each spend method takes the total reported for its source and keeps it when
 * it is higher than the stored one. Only the difference comes off the click points, so reporting
 * the same total twice deducts it once.
 */
package com.dorladex.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class CurrencyPrefs {

    private static final String TAG = CurrencyPrefs.class.getSimpleName();

    // packageName is still null when these keys are built
    private static String packageName;
    private static final String prefsName = "CurrencyData" + packageName;
    public static final String KEY_CURRENCY_BALANCE = "CurrencyBalance" + packageName;
    private static final String KEY_OFFERTORO_BALANCE = "OfferToroCoinsBalance" + packageName;
    private static final String KEY_TAPJOY_BALANCE = "TapjoyCoinsBalance" + packageName;
    private static final String KEY_ADX_BALANCE = "ADXMICoinsBalance" + packageName;
    private static final String KEY_SUPERREWARD_BALANCE = "SUPERREWARD_CoinsBalance" + packageName;
    private static final String KEY_BTC_ID = "Btc_id_" + packageName;

    private Context context;
    private ClickCounterPrefs clickCounter;

    public SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public CurrencyPrefs(Context context) {
        this.context = context;
        // This shares no file with this class; the spend methods write click points through it.
        clickCounter = new ClickCounterPrefs(context);

        packageName = context.getPackageName();

        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Adds to the stored balance. A negative amount lowers it, so 40 stored plus -15 leaves 25.
     */
    public void addCurrency(int adCurrency) {
        editor.putInt(KEY_CURRENCY_BALANCE, getCurrencyBalance() + adCurrency);
        editor.commit();
    }

    public String getBtcId() {
        // Returns null until setBtcId has stored a value.
        return prefs.getString(KEY_BTC_ID, null);
    }

    public void setBtcId(String btcId) {
        editor.putString(KEY_BTC_ID, btcId);
        editor.commit();
    }

    public int getCurrencyBalance() {
        return prefs.getInt(KEY_CURRENCY_BALANCE, 0);
    }

    /**
     * Example: with 100 stored and 250 reported, 250 is stored and 150 taken off the click points;
     * a report at or below the stored balance changes nothing.
     */
    public void spendOfferToroCoins(int offertoroPoint)
    {
        int offerToroBalance = getOfferToroBalance();
        if(offertoroPoint > offerToroBalance)
        {
            int remainder = offertoroPoint - offerToroBalance;
            editor.putInt(KEY_OFFERTORO_BALANCE, offertoroPoint);
            // Click points commit through ClickCounterPrefs' own editor before this balance is
            // committed, so the two writes land separately.
            clickCounter.setClickPoints(clickCounter.getClickPoints() - remainder);
            editor.commit();
        }
    }

    private int getOfferToroBalance()
    {
        return prefs.getInt(KEY_OFFERTORO_BALANCE, 0);
    }

    /**
     * Same rule as the method above: with 500 stored and 520 reported, 520 is kept and 20 points
     * are taken off, while a report of 480 changes nothing.
     */
    public void spendTapjoyCoins(int tapjoyPoint)
    {
        int tapjoyBalance = getTapjoyBalance();
        if(tapjoyPoint > tapjoyBalance)
        {
            int remainder = tapjoyPoint - tapjoyBalance;
            editor.putInt(KEY_TAPJOY_BALANCE, tapjoyPoint);
            clickCounter.setClickPoints(clickCounter.getClickPoints() - remainder);
            editor.commit();
        }
    }

    private int getTapjoyBalance()
    {
        return prefs.getInt(KEY_TAPJOY_BALANCE, 0);
    }

    private int getSuperRewardBalance()
    {
        return prefs.getInt(KEY_SUPERREWARD_BALANCE, 0);
    }

    /**
     * Same rule for this source. The stored total starts at 0, so the first report is deducted in
     * full.
     */
    public void spendSuperRewardCoins(int superRewardPoint)
    {
        int superRewardBalance = getSuperRewardBalance();
        if(superRewardPoint > superRewardBalance)
        {
            int remainder = superRewardPoint - superRewardBalance;
            editor.putInt(KEY_SUPERREWARD_BALANCE, superRewardPoint);
            clickCounter.setClickPoints(clickCounter.getClickPoints() - remainder);
            editor.commit();
        }
    }

}
