package app.net.protocol;

import elmelio.checkers.canadian.R;

/**
 * View ids of the personal info dialog (values of R).
 */
public class Ids {
    public static final int btnOnlineInfoSettings = R.id.btnOnlineInfoSettings;
    public static final int btnVip = R.id.btnVip;
    public static final int chShowCustomAvatar = R.id.chShowCustomAvatar;
    public static final int country = R.id.country;
    public static final int countryChoise = R.id.countryChoise;
    public static final int dialogButtonComplaint = R.id.dialogButtonComplaint;
    public static final int dialogButtonOK = R.id.dialogButtonOK;
    public static final int dialogButtonReset = R.id.dialogButtonReset;
    public static final int dialogButtonRestore = R.id.dialogButtonRestore;
    public static final int fullName = R.id.fullName;
    public static final int imgAvatar = R.id.imgAvatar;
    public static final int infoData = R.id.infoData;
    public static final int title = R.id.title;
}
