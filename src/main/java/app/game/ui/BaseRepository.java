/*
 * Most getters read one SharedPreferences key with a default, and most setters write one key and
 * commit at once. Plain fields hold per-game capabilities set by subclass constructors, and
 * session flags such as online and inGame live only in memory. The rating is parsed lazily from
 * myOnlineInfo and kept on the instance, and a static field caches the backup online rating. save
 * writes the rating and the game history together.
 */
package app.game.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.accessibility.AccessibilityManager;

import app.checkers.game2.DebutPosition;
import app.checkers.game2.Rating;
import app.util.AppHolder;
import app.util.Clock;
import app.util.StringUtils;
import b.b.b.a.j.a.hm1;
import elmelio.ui.games.SavedGameInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings and state kept in the default SharedPreferences, one key per value. The
 * fields below are what a game's repository sets in its constructor.
 */
public abstract class BaseRepository extends AppHolder {
    /**
     * Static, so every repository instance shares it, until setOnlineRating clears it.
     */
    public static Rating onlineRatingCache = null;
    public static DebutPosition currentDebut = null;

    public boolean hasGameList = false;
    public int firstMode = 0;
    public int firstLabelRes = 0;
    public int secondMode = 0;
    public int secondLabelRes = 0;
    public boolean supportsUndo = true;
    public boolean allowsResume = false;
    public boolean allowsEditing = false;
    public boolean hasItems = false;
    public List<GameItem> gameItems = new ArrayList<>();
    /**
     * Default skin index for getCurrentSkin when none is stored.
     */
    public int selectedIndex = 1;
    public int searchDepth = 6;
    public boolean showHistory = false;

    public boolean darkCellsSupported = false;
    public boolean parentalControlEnabled = false;
    public boolean numbersSupported = true;
    public boolean biggerFiguresDefault = false;
    public boolean biggerFiguresSupported = false;
    public boolean autoDiceSupported = false;
    public boolean longMovesSupported = false;
    public boolean doublingCubeSupported = false;
    public boolean highlightCellsSupported = true;
    public boolean highlightHomeSupported = false;
    public boolean boardFrameSupported = false;
    public boolean singlePlayerHidden = false;
    public boolean markLastMoveSupported = true;
    public boolean showAttackedPiecesDefault = false;
    public boolean showAttackedPiecesSupported = false;
    public boolean hintSupported = false;
    public int minDifficulty = 1;
    public int maxDifficulty = 10;
    public boolean boardSizeSupported = false;
    public int maxBoardSize = 0;
    public int defaultBoardSize = 0;

    public boolean coinsMode = false;
    public boolean showDraws = true;

    /**
     * Session state: this class never writes these to prefs, so they are lost when the object is
     * rebuilt.
     */
    public boolean online = false;
    public boolean networked = false;
    public boolean inGame = false;
    public boolean resumed = false;
    public String userName = null;

    public Rating rating = null;

    public BaseRepository(Activity activity) {
        super(activity);
    }

    public abstract List<SavedGameInfo> getHistory();

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isNetworked() {
        return networked;
    }

    public boolean isInGame() {
        return inGame;
    }

    /**
     * Always true here; CanadianRepository enables resume only when this holds.
     */
    public boolean isSupported() {
        return true;
    }

    public boolean isSinglePlayer() {
        return prefs.getBoolean("SinglePlayerKey", true);
    }

    public boolean isSinglePlayerMode() {
        return isSinglePlayer();
    }

    public int getDifficulty() {
        // Starts from searchDepth when no DifficultyKey is stored, so 6 with the field defaults;
        // getSearchDepth returns the same value.
        return hm1.a(prefs.getInt("DifficultyKey", searchDepth), minDifficulty, maxDifficulty);
    }

    public int getSearchDepth() {
        return getDifficulty();
    }

    /**
     * Defaults to true. CanadianRepository's constructor and StartupTask copy it into static
     * capture flags at the moment they run.
     */
    public boolean isMaxCapturing() {
        return prefs.getBoolean("MaxCapturingKey", true);
    }

    public void setGameLabel(String label) {
        prefs.edit().putString("SavedGameId", label).commit();
    }

    public String getSavedGameId() {
        return prefs.getString("SavedGameId", "");
    }

    public boolean isSavedGameWhite() {
        return prefs.getBoolean("SavedGameMyCheckersAreWhites", true);
    }

    public void setSinglePlayer(boolean singlePlayer) {
        prefs.edit().putBoolean("SavedGameIsSinglePlayer", singlePlayer).commit();
    }

    public void setBeginsWhite(boolean white) {
        prefs.edit().putBoolean("SavedGameBeginWhites", white).commit();
    }

    /**
     * The key stores "white", so black true writes false; isSavedGameWhite reads it back the same
     * way.
     */
    public void setMyCheckersBlack(boolean black) {
        prefs.edit().putBoolean("SavedGameMyCheckersAreWhites", !black).commit();
    }

    /**
     * Writes MyCheckersAreWhites, a different key from the SavedGame one, also inverted.
     */
    public void setHumanIsBlack(boolean black) {
        prefs.edit().putBoolean("MyCheckersAreWhites", !black).commit();
    }

    public void setHistory(String history) {
        prefs.edit().putString("ExtentedSavedGameHistory", history).commit();
    }

    public void setResumed(boolean resumed) {
        this.resumed = resumed;
    }

    public void save() {
        // getRating never returns null, so a rating is always written, and it is committed before
        // the history is attempted.
        prefs.edit().putString("myOnlineInfo", getRating().toString()).commit();
        try {
            // The cast to Serializable is inside the try, so a list that cannot be cast, like any
            // other failure here, is printed and the history is left unsaved.
            prefs.edit().putString("SavedGamesHistory3Key", hm1.a((Serializable) getHistory())).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveSession() {
        save();
    }

    public boolean isMenuLocked() {
        // Locked only when parental control is on and a code is stored; an empty code leaves the
        // menu open.
        return parentalControlEnabled && !StringUtils.isEmpty(getParentalCode());
    }

    public void enableChat() {
        prefs.edit().putBoolean("ChatEnabledKey", true).commit();
    }

    public void disableChat() {
        prefs.edit().putBoolean("ChatEnabledKey", false).commit();
    }

    public boolean isChatEnabled() {
        // Chat stays on unless disableChat has stored false.
        return prefs.getBoolean("ChatEnabledKey", true);
    }

    // the same object every time, so a delta set on it can be read back later
    public Rating getRating() {
        if (rating == null) {
            String text = prefs.getString("myOnlineInfo", "");
            // A missing value, or a parse result of null, falls back to a fresh Rating.
            rating = StringUtils.isEmpty(text) ? null : Rating.parse(text);
            if (rating == null) {
                rating = new Rating();
            }
        }
        return rating;
    }

    public Rating getOnlineRating() {
        // With no backup stored the cache stays null, so prefs are read again on the next call.
        if (onlineRatingCache == null) {
            String text = prefs.getString("myOnlineInfoBackup", "");
            if (!StringUtils.isEmpty(text)) {
                onlineRatingCache = Rating.parse(text);
            }
        }
        return onlineRatingCache;
    }

    public void setOnlineRating(Rating rating) {
        this.rating = rating;
        // Clears both the static cache and the stored backup, so getOnlineRating returns null
        // afterwards until a backup is written again.
        onlineRatingCache = null;
        prefs.edit().putString("myOnlineInfo", rating.toString()).putString("myOnlineInfoBackup", "").commit();
    }

    public int getSponsorCount() {
        return getAdClickCount();
    }

    public boolean isPurchased() {
        return prefs.getBoolean("IsPurchasedKey", false);
    }

    public boolean isPremium() {
        return isPurchased();
    }

    // an ad click frees the app from dismissible ads for a day
    public boolean isAdFree() {
        // Measured from AdClickTimeKey, whose default is 0 when no click is stored, so the
        // difference far exceeds 24 hours and the result is false.
        return Clock.utcClock().millis() - prefs.getLong("AdClickTimeKey", 0) < 24 * 60 * 60 * 1000L;
    }

    public void markInterstitialShown() {
        prefs.edit().putLong("IsFullAdShownNowKey", Clock.utcClock().millis()).commit();
    }

    public GameItem getCurrentSkin() {
        // Uses selectedIndex, 1 unless a subclass changes it, when no SelectedSkinIndex is stored.
        return gameItems.get(hm1.a(prefs.getInt("SelectedSkinIndex", selectedIndex), 0, gameItems.size() - 1));
    }

    public String getString(int id) {
        return activity.getString(id);
    }

    public String getText(int id) {
        return getString(id);
    }

    public String localize(int id) {
        return getString(id);
    }

    public boolean isAccessibilityOn() {
        AccessibilityManager manager = (AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // On when the app's own TalkBack switch is set or the system has touch exploration on; a
        // null service counts as off.
        return prefs.getBoolean("TalkBackKey", false) || (manager != null && manager.isTouchExplorationEnabled());
    }

    public boolean isDisableUndoMove() {
        return prefs.getBoolean("DisableUndoMove", false);
    }

    public String getParentalCode() {
        return prefs.getString("ParentalCodeKey", "");
    }

    public boolean isNumbersShown() {
        // Defaults to the global GameFlags.showBoardNumbers, which CanadianRepository sets to
        // true.
        return prefs.getBoolean("ShowNumbersKey", GameFlags.showBoardNumbers);
    }

    public boolean isFlipHorizontal() {
        return prefs.getBoolean("FlipBoardHorizontallyKey", false);
    }

    public boolean isQuickMoves() {
        return prefs.getBoolean("QuickMovesKey", false);
    }

    public boolean isPlaySounds() {
        return prefs.getBoolean("PlaySoundsKey", true);
    }

    public boolean isHighlightCells() {
        return prefs.getBoolean("HighlightCells", true);
    }

    public boolean isMarkLastMove() {
        return prefs.getBoolean("UseMarkLastMove", true);
    }

    public boolean isCustomAvatarShown() {
        return prefs.getBoolean("ShowCustomAvatarKey", true);
    }

    public boolean hasAvatar() {
        // Needs both the show setting and a non-empty stored image string.
        return isCustomAvatarShown() && !StringUtils.isEmpty(prefs.getString("CustomAvatarKey", ""));
    }

    public Bitmap getAvatarBitmap() {
        // Decodes the stored Base64 text, written without line wraps, to bytes and returns the
        // Bitmap that hm1.a gives for them.
        return hm1.a(Base64.decode(prefs.getString("CustomAvatarKey", ""), Base64.NO_WRAP));
    }

    public boolean isCurrentUser(String name) {
        // A null name never matches, even when userName is null as well.
        return name != null && name.equals(userName);
    }

    public String getRoomKey() {
        return prefs.getString("PrivateRoomKey", "");
    }

    public void prepareDebuts() {
    }

    public List<DebutPosition> getDebuts() {
        // A new empty list on every call, so callers never share or see debuts here.
        return new ArrayList<>();
    }

    public int getWhiteQueenBig() {
        // 0 means no big queen image; CanadianRepository overrides both to use the selected skin.
        return 0;
    }

    public int getBlackQueenBig() {
        return 0;
    }
}
