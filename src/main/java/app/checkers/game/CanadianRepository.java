/*
 * Configures the repository for the 12x12 game: the menu labels, undo, resume and editing, the
 * skins from SkinCatalog, search depth and the capture rule. Its overrides then serve the selected
 * skin's big queen images, an empty puzzle list, the lazily made composed position and the rows of
 * the saved-game list.
 */
package app.checkers.game;

import android.app.Activity;

import app.checkers.game2.Rating;
import app.checkers.game2.Square;
import app.net.protocol.Settings;
import app.velreza.search.Position;
import app.velreza.search.engine.config.SearchOptions;
import app.velreza.search.impl.CheckersRules;
import app.game.ui.GameFlags;
import app.game.ui.GameItem;
import app.game.ui.GameRepository;
import app.game.ui.ListItem;
import app.game.ui.Puzzle;
import app.game.ui.SavedGameItem;

import java.util.ArrayList;
import java.util.List;

import elmelio.checkers.canadian.R;
import elmelio.ui.games.SavedBoardGame;

/**
 * Settings for the 12x12 game. The constructor writes several static fields (Rating, GameFlags,
 * CheckersRules, Settings, SearchOptions, Square), so building an instance changes global state
 * for the whole app.
 */
public class CanadianRepository extends GameRepository {
	
	public CanadianRepository(Activity activity) {
		super(activity);
		
		// Rating.update caps ratings at this value. Rating.averageRating was already computed from
		// the old maxRating when the class loaded and does not change here.
		Rating.maxRating = 2400;
		hasGameList = true;
		firstMode = 0;
		firstLabelRes = R.string.term_new_game_white;
		secondMode = 0;
		secondLabelRes = R.string.term_new_game_black;
		GameFlags.showBoardNumbers = true;
		supportsUndo = true;
		if (isSupported())
			allowsResume = true;
		allowsEditing = true;
	
		// Every catalog skin joins gameItems; hasItems becomes true only when the catalog has at
		// least one skin.
		SkinCatalog skins = SkinCatalog.getInstance(activity);

		for (GameItem item : skins.items) {
			hasItems = true;
			gameItems.add(item);
		}

		// Index 1 is the default skin; getCurrentSkin still prefers a stored SelectedSkinIndex.
		selectedIndex = 1;
		
		// Capture mode is read twice, once for the rules and once for the search options, and both
		// get the same value.
		CheckersRules.maxCapturing = this.isMaxCapturing();
		Settings.networkEnabled = true;
		// Also the fallback difficulty while no DifficultyKey is stored.
		searchDepth = 6;

		// 12x12 board
		Square.size = Position.SIZE;

		GameFlags.showMoveHints = true;
		SearchOptions.maxCapturing = isMaxCapturing();
		
		GameFlags.showPieceCounts = true;
		showHistory = true;
	}

	@Override
	public int getWhiteQueenBig() {
		// The skin is looked up in the catalog on every call rather than cached here.
		return SkinCatalog.getInstance(activity).getSelectedSkin().whiteQueenBig;
	}

	@Override
	public int getBlackQueenBig() {
		return SkinCatalog.getInstance(activity).getSelectedSkin().blackQueenBig;
	}

	@Override
	public List<Puzzle> getPuzzles() {
		// Built once and then cached. The list is always empty.
		if (puzzles != null)
			return puzzles;
		
		puzzles = new ArrayList<Puzzle>();
		return puzzles;
	}

	@Override
	public SavedGameItem getCurrentBoard() {
		// Created lazily on first call and reused afterwards.
		if (currentBoard == null) {
			// Passing this repository lets the item read its prefs for the last composed position.
			currentBoard = new CheckersSavedGameItem(this);
		}
		return currentBoard;
	}

	@Override
	public ListItem createListItem(SavedBoardGame boardGame) {
		// Each saved game is wrapped in a SavedGameBoard row for the list.
		return new SavedGameBoard(boardGame);
	}

}
