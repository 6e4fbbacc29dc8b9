/*
 * Builds the list of board skins offered to the player and hands out one shared catalog. The
 * constructor appends nine PuzzleInfo entries to the base class's items list. Each entry maps a
 * skin's preview, pieces, queens, large queens, cells, frame and background to drawable resources.
 * getInstance creates the catalog on first use and caches it in SkinCatalogBase.instance, so every
 * later caller sees the same list, including SavedGameBoard when it styles its gadget.
 */
package app.checkers.game;

import android.content.Context;

import app.game.ui.GameItem;
import app.board.view.PuzzleInfo;
import app.game.view.SkinCatalogBase;

import java.util.List;

import elmelio.checkers.canadian.R;

/**
 * Catalog of board skins. The order of the items.add calls fixes each skin's position in items, so
 * inserting or reordering a skin shifts every later index, including the selectedIndex of 1 set in
 * CanadianRepository.
 */
public class SkinCatalog extends SkinCatalogBase<PuzzleInfo> {
	
	public SkinCatalog(Context context) {
		super(context);
		
		// items is the base class's list, so each add below appends to the catalog that
		// getInstance shares.
		List<GameItem> items = this.items;
		
		// First skin added here, and the only one of the nine using the plain ch_ piece and queen
		// drawables. It also uses the cell_dark and cell_light cells and a red board background.
		PuzzleInfo espano = new PuzzleInfo();
		espano.skin = R.drawable.skin_espanol;
		espano.blackPiece = R.drawable.ch_black;
		espano.whitePiece = R.drawable.ch_white;
		espano.blackQueen = R.drawable.ch_q_black;
		espano.whiteQueen = R.drawable.ch_q_white;
		espano.whiteQueenBig = R.drawable.ch_q_white_big;
		espano.blackQueenBig = R.drawable.ch_q_black_big;
		espano.cellImage = R.drawable.cell;
		espano.frame = R.drawable.white_oak;
		espano.darkCell = R.drawable.cell_dark;
		espano.lightCell = R.drawable.cell_light;
		espano.boardBackground = R.drawable.board_red;
		
		items.add(espano);

		// Second skin: marble pieces on blue oak cells with a wood canvas background. Like the
		// first skin, it sets a white oak frame.
		PuzzleInfo wblue = new PuzzleInfo();
		wblue.skin = R.drawable.skin_wblue;
		wblue.blackPiece = R.drawable.ch_marble_black;
		wblue.whitePiece = R.drawable.ch_marble_white;
		wblue.blackQueen = R.drawable.ch_marble_q_black;
		wblue.whiteQueen = R.drawable.ch_marble_q_white;
		wblue.whiteQueenBig = R.drawable.ch_marble_white_big;
		wblue.blackQueenBig = R.drawable.ch_marble_black_big;
		wblue.cellImage = R.drawable.blue_oak;
		wblue.frame = R.drawable.white_oak;
		wblue.darkCell = R.drawable.blue_oak_active_darker;
		wblue.lightCell = R.drawable.blue_oak_active_lighter;
		wblue.boardBackground = R.drawable.wood_canvas;
		
		items.add(wblue);

		// The third to fifth skins share the marble piece set and the marble canvas background,
		// and differ only in preview and cell images. None of the three assigns frame, so it keeps
		// whatever value PuzzleInfo starts with.
		PuzzleInfo mblue = new PuzzleInfo();
		mblue.skin = R.drawable.skin_mblue;
		mblue.blackPiece = R.drawable.ch_marble_black;
		mblue.whitePiece = R.drawable.ch_marble_white;
		mblue.blackQueen = R.drawable.ch_marble_q_black;
		mblue.whiteQueen = R.drawable.ch_marble_q_white;
		mblue.whiteQueenBig = R.drawable.ch_marble_white_big;
		mblue.blackQueenBig = R.drawable.ch_marble_black_big;
		mblue.cellImage = R.drawable.blue_marble;
		mblue.darkCell = R.drawable.blue_marble_active_darker;
		mblue.lightCell = R.drawable.blue_marble_active_lighter;
		mblue.boardBackground = R.drawable.marble_canvas;
		
		items.add(mblue);

		PuzzleInfo mblack = new PuzzleInfo();
		mblack.skin = R.drawable.skin_mblack;
		mblack.blackPiece = R.drawable.ch_marble_black;
		mblack.whitePiece = R.drawable.ch_marble_white;
		mblack.blackQueen = R.drawable.ch_marble_q_black;
		mblack.whiteQueen = R.drawable.ch_marble_q_white;
		mblack.whiteQueenBig = R.drawable.ch_marble_white_big;
		mblack.blackQueenBig = R.drawable.ch_marble_black_big;
		mblack.cellImage = R.drawable.black_marble;
		mblack.darkCell = R.drawable.black_marble_active_darker;
		mblack.lightCell = R.drawable.black_marble_active_lighter;
		mblack.boardBackground = R.drawable.marble_canvas;
		
		items.add(mblack);

		PuzzleInfo mgreen = new PuzzleInfo();
		mgreen.skin = R.drawable.skin_mgreen;
		mgreen.blackPiece = R.drawable.ch_marble_black;
		mgreen.whitePiece = R.drawable.ch_marble_white;
		mgreen.blackQueen = R.drawable.ch_marble_q_black;
		mgreen.whiteQueen = R.drawable.ch_marble_q_white;
		mgreen.whiteQueenBig = R.drawable.ch_marble_white_big;
		mgreen.blackQueenBig = R.drawable.ch_marble_black_big;
		mgreen.cellImage = R.drawable.green_marble;
		mgreen.darkCell = R.drawable.green_marble_active_darker;
		mgreen.lightCell = R.drawable.green_marble_active_lighter;
		mgreen.boardBackground = R.drawable.marble_canvas;
		
		items.add(mgreen);

		// The sixth to ninth skins are the flat classic ones. They use plastic men and a plastic
		// white queen but a marble black queen and marble large queens. All four share the
		// border_darker_60 and border_lighter_60 cells.
		PuzzleInfo blueClassic = new PuzzleInfo();
		blueClassic.skin = R.drawable.skin_blue_classic;
		blueClassic.blackPiece = R.drawable.ch_plastic_black;
		blueClassic.whitePiece = R.drawable.ch_plastic_white;
		blueClassic.blackQueen = R.drawable.ch_marble_q_black;
		blueClassic.whiteQueen = R.drawable.ch_plastic_q_white;		
		blueClassic.whiteQueenBig = R.drawable.ch_marble_white_big;
		blueClassic.blackQueenBig = R.drawable.ch_marble_black_big;
		blueClassic.cellImage = R.drawable.flat_blue_60;
		blueClassic.darkCell = R.drawable.border_darker_60;
		blueClassic.lightCell = R.drawable.border_lighter_60;
		blueClassic.frame = R.drawable.flat_white_60;
		blueClassic.boardBackground = R.drawable.flat_blue_border_60;
		
		items.add(blueClassic);

		// Matches the blue classic skin except for its preview, cell image and background.
		PuzzleInfo greenClassic = new PuzzleInfo();
		greenClassic.skin = R.drawable.skin_green_classic;
		greenClassic.blackPiece = R.drawable.ch_plastic_black;
		greenClassic.whitePiece = R.drawable.ch_plastic_white;
		greenClassic.blackQueen = R.drawable.ch_marble_q_black;
		greenClassic.whiteQueen = R.drawable.ch_plastic_q_white;		
		greenClassic.whiteQueenBig = R.drawable.ch_marble_white_big;
		greenClassic.blackQueenBig = R.drawable.ch_marble_black_big;
		greenClassic.cellImage = R.drawable.flat_green_60;
		greenClassic.darkCell = R.drawable.border_darker_60;
		greenClassic.lightCell = R.drawable.border_lighter_60;
		greenClassic.frame = R.drawable.flat_white_60;
		greenClassic.boardBackground = R.drawable.flat_green_border_60;
		
		items.add(greenClassic);

		// The only classic skin with its own frame, flat_white_brown_60, and a background whose
		// name ends in _2.
		PuzzleInfo brownClassic = new PuzzleInfo();
		brownClassic.skin = R.drawable.skin_brown_classic;
		brownClassic.blackPiece = R.drawable.ch_plastic_black;
		brownClassic.whitePiece = R.drawable.ch_plastic_white;
		brownClassic.blackQueen = R.drawable.ch_marble_q_black;
		brownClassic.whiteQueen = R.drawable.ch_plastic_q_white;		
		brownClassic.whiteQueenBig = R.drawable.ch_marble_white_big;
		brownClassic.blackQueenBig = R.drawable.ch_marble_black_big;
		brownClassic.cellImage = R.drawable.flat_brown_60;
		brownClassic.darkCell = R.drawable.border_darker_60;
		brownClassic.lightCell = R.drawable.border_lighter_60;
		brownClassic.frame = R.drawable.flat_white_brown_60;
		brownClassic.boardBackground = R.drawable.flat_brown_border_60_2;
		
		items.add(brownClassic);

		// The last entry; it matches the blue classic skin except for its preview, cell image and
		// background.
		PuzzleInfo grayClassic = new PuzzleInfo();
		grayClassic.skin = R.drawable.skin_gray_classic;
		grayClassic.blackPiece = R.drawable.ch_plastic_black;
		grayClassic.whitePiece = R.drawable.ch_plastic_white;
		grayClassic.blackQueen = R.drawable.ch_marble_q_black;
		grayClassic.whiteQueen = R.drawable.ch_plastic_q_white;		
		grayClassic.whiteQueenBig = R.drawable.ch_marble_white_big;
		grayClassic.blackQueenBig = R.drawable.ch_marble_black_big;
		grayClassic.cellImage = R.drawable.flat_gray_60;
		grayClassic.darkCell = R.drawable.border_darker_60;
		grayClassic.lightCell = R.drawable.border_lighter_60;
		grayClassic.frame = R.drawable.flat_white_60;
		grayClassic.boardBackground = R.drawable.flat_gray_border_60;
		
		items.add(grayClassic);

	}

	/**
	 * Only the first call's context builds the catalog; later calls return the cached object and
	 * ignore their context. The cast assumes SkinCatalogBase.instance was first filled by this
	 * class, so a catalog of another subclass stored there first makes this call throw
	 * ClassCastException.
	 */
	public static SkinCatalog getInstance(Context context) {
		if(SkinCatalogBase.instance == null)
			SkinCatalogBase.instance = new SkinCatalog(context);

		return (SkinCatalog) SkinCatalogBase.instance;
	}
}
