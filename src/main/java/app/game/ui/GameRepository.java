/*
 * Keeps saved games, categories, history, the composed game and puzzle marks in the preference
 * store prefs. Each getter reads its key on first use and caches the result in a field, so later
 * calls return the same in-memory object. The save methods write a field back with commit. Loaded
 * saved games are also indexed by category in gamesByCategory through addGame. currentBoardStyle,
 * currentPuzzle and puzzles are static, so every repository instance shares them.
 */
package app.game.ui;

import android.app.Activity;

import app.checkers.game2.DebutPosition;
import app.util.StringUtils;
import b.b.b.a.j.a.hm1;
import elmelio.ui.games.SavedBoardGame;
import elmelio.ui.games.SavedGameInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class GameRepository extends BaseRepository {
    public boolean autoSave = false;
    public boolean showHints = false;

    public List<SavedBoardGame> getSavedGames() {
        // Loaded once: an empty stored value returns the new empty list, and if hm1.b throws, that
        // empty list also stays.
        if (savedGames == null) {
            savedGames = new ArrayList<>();

            String savedData = prefs.getString("SavedGames2", "");

            if (StringUtils.isEmpty(savedData)) {
                return savedGames;
            }

            try {
                savedGames = (List<SavedBoardGame>) hm1.b(savedData);

                // Every loaded game is passed to addGame, so gamesByCategory is filled by this
                // first load and by later addGame calls.
                for (SavedBoardGame game : savedGames) {
                    addGame(game);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return savedGames;
    }

    public List<String> getCategories() {
        if (categories == null) {
            String categoriesData = prefs.getString("SavedGamesCategoriesKey", null);

            if (categoriesData == null) {
                categories = new ArrayList<>();
            } else {
                // The regex matches a single backslash, the separator saveCategories writes; for
                // example, stored A\B reads back as A and B.
                String[] cats = categoriesData.split("\\\\");
                categories = new ArrayList<>(Arrays.asList(cats));
            }
        }

        return categories;
    }

    public void saveCategories() {
        List<String> cats = getCategories();

        String categories = null;

        if (cats != null) {
            // An empty list stores null, which SharedPreferences treats as removing the key, so
            // getCategories later starts from an empty list.
            if (cats.size() == 0) {
                categories = null;
            } else {
                String data = "";
                for (String cat : cats) {
                    // Each name is followed by a backslash before the trailing one is removed, so
                    // A and B give A\B.
                    data = data + cat + "\\";
                }

                categories = StringUtils.removeTrailing(data, "\\");
            }
        }

        prefs.edit().putString("SavedGamesCategoriesKey", categories).commit();
    }

    public static DebutPosition currentBoardStyle;
    public static Puzzle currentPuzzle;

    public List<Puzzle> getPuzzles() {
        // Returns a new empty list by default, so the puzzle dialog and the reset listener see no
        // puzzles unless a subclass overrides this.
        return new ArrayList<>();
    }

    public DebutPosition getCurrentBoardStyle() {
        return currentBoardStyle;
    }

    public SavedGameItem getCurrentBoard() {
        return currentBoard;
    }

    public boolean notificationsEnabled = false;
    public boolean soundEnabled = true;

    public boolean animationsEnabled = true;

    public static List<Puzzle> puzzles;

    public boolean locked = false;

    public boolean puzzleMode = false;

    public void onLoad() {

    }

    public SavedBoardGame lastGame = null;

    public SavedBoardGame getComposedGame() {
        if (composedGame == null) {
            String composedData = prefs.getString("ComposedGamePosition", "");

            // An empty stored value returns null without caching, so the key is read again on the
            // next call; a failed read also leaves composedGame null.
            if (StringUtils.isEmpty(composedData)) {
                return null;
            }

            try {
                composedGame = (SavedBoardGame) hm1.b(composedData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return composedGame;
    }

    public List<SavedBoardGame> savedGames = null;

    public Map<String, List<SavedBoardGame>> gamesByCategory = new HashMap<>();
    public List<String> categories = null;

    public List<SavedGameInfo> history = null;

    public SavedGameItem currentBoard = null;

    public List<SavedGameInfo> getHistory() {
        if (history == null) {
            history = new ArrayList<>();

            String historyData = prefs.getString("SavedGamesHistory3Key", "");

            // Same caching as getSavedGames: empty or unreadable stored data leaves an empty list.
            if (StringUtils.isEmpty(historyData)) {
                return history;
            }

            try {
                history = (List<SavedGameInfo>) hm1.b(historyData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return history;
    }

    public SavedBoardGame composedGame = null;

    public void setCurrentPuzzle(Puzzle puzzle) {
        currentPuzzle = puzzle;
    }

    public List<Integer> starredPuzzles = null;
    public List<String> solvedPuzzles = null;

    public GameRepository(Activity context) {
        super(context);
    }

    public final void addGame(SavedBoardGame game) {
        // Only games for which hm1.a(game) is true are indexed, each under the key hm1.c gives for
        // its Title.
        if (hm1.a(game)) {
            String cat = hm1.c(game.Title);

            if (!gamesByCategory.containsKey(cat)) {
                gamesByCategory.put(cat, new ArrayList<SavedBoardGame>());
            }

            // New games go to the front of their category list, so after a load each list is in
            // reverse stored order.
            gamesByCategory.get(cat).add(0, game);
        }
    }

    public void removeGame(SavedBoardGame game, String category) {
        if (!StringUtils.isEmpty(category) && gamesByCategory.containsKey(category)) {
            gamesByCategory.get(category).remove(game);
        }

        addGame(game);
    }

    public void clearComposedGame() {
        composedGame = null;

        // Writes an empty string rather than removing the key, and getComposedGame treats that as
        // no game.
        prefs.edit().putString("ComposedGamePosition", "").commit();
    }

    public abstract ListItem createListItem(SavedBoardGame game);

    public void saveSavedGames() {
        try {
            // Nothing is written while savedGames is still null, that is, before getSavedGames has
            // loaded it.
            if (this.savedGames != null) {
                String data = hm1.a((Serializable) savedGames);

                prefs.edit().putString("SavedGames2", data).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setComposedGame(SavedBoardGame game) {
        // A null game is ignored, so this cannot clear the stored game; clearComposedGame does
        // that.
        if (game == null) {
            return;
        }

        composedGame = game;

        try {
            String data = hm1.a((Serializable) composedGame);

            prefs.edit().putString("ComposedGamePosition", data).commit();

            // The game's BoardData is also kept under its own key, in a second, separate commit.
            prefs.edit().putString("ComposedGameLastPosition", composedGame.BoardData).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void saveStarredPuzzles() {
        // Nothing is written while starredPuzzles is null.
        if (starredPuzzles != null) {
            try {
                String data = hm1.a((Serializable) starredPuzzles);

                prefs.edit().putString("StarredPuzzlesKey", data).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setLastPuzzleId(int id) {
        prefs.edit().putInt("LastPuzzleIDKey", id).commit();
    }

    public void setLastCategory(String category) {
        prefs.edit().putString("SavedGamesLastCategoryKey", category).commit();
    }

    public void setEscapeGame(boolean escape) {
        prefs.edit().putBoolean("EscapeGameKey", escape).commit();
    }
}
