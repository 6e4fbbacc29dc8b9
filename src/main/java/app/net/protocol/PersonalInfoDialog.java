/*
 * Builds the player statistics dialog, for the own player through showOwnInfo and for an opponent
 * through showOpponentInfo. Both go through createDialog, which fills a four-row stats table from
 * a Rating, adds today's changes for the own player, picks an avatar source and sets the name. The
 * own-player path then wires a country spinner, the custom-avatar checkbox and the restore and
 * reset buttons. For a non-anonymous sign-in it also adds an edit button that swaps the stats view
 * for those controls. Settings supplies the activity and the AvatarBuffer filled from network
 * chunks.
 */
package app.net.protocol;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import a.b.k.v;

import b.b.b.a.j.a.hm1;

import app.game.BaseDialog;
import app.game.ui.GameRepository;
import app.checkers.game2.Rating;
import app.matchmaking.AuthManager;
import app.net.protocol.matchmaking.AvatarDownloader;
import app.net.protocol.matchmaking.AvatarFailureListener;
import app.net.protocol.matchmaking.AvatarSuccessListener;
import app.util.Callback;
import app.util.Countries;
import app.util.StringUtils;
import app.util.Threads;

import com.google.android.gms.common.images.ImageManager;

import elmelio.ui.games.SavedGameInfo;
import elmelio.checkers.canadian.R;

public class PersonalInfoDialog extends BaseDialog {
  public PersonalInfoDialog(Context context) {
    super(context, R.layout.personal_info_dialog, R.drawable.message_box);
  }

  /**
   * Builds the own-player dialog; the editing controls stay hidden until the edit button reveals
   * them.
   */
  public static void showOwnInfo(final Settings settings, final GameRepository repo) {
    final Rating rating = repo.getRating();
    final PersonalInfoDialog dialog = createDialog(
      true,
      settings,
      repo,
      rating,
      settings.getPlayerInfo(),
      null
    );

    final ImageButton vipButton = (ImageButton) dialog.findViewById(R.id.btnVip);
    if (rating.active) {
      vipButton.setVisibility(View.VISIBLE);
    }

    Rating ownRating = repo.getRating();
    final Spinner spinner = (Spinner) dialog.findViewById(R.id.countryChoise);
    spinner.setAdapter(new CountryAdapter(settings.activity));
    // Rating.name holds the country code; upper-cased, it is looked up in Countries.codes(), and a
    // miss (-1) leaves the spinner at its default.
    int selected = Countries.codes().indexOf(ownRating.name.toUpperCase());
    if (selected >= 0) {
      spinner.setSelection(selected);
    }
    spinner.setOnItemSelectedListener(new CountrySelectionListener(ownRating, dialog, spinner));

    final CheckBox customAvatarCheck = (CheckBox) dialog.findViewById(R.id.chShowCustomAvatar);
    customAvatarCheck.setChecked(repo.isCustomAvatarShown());
    customAvatarCheck.setOnCheckedChangeListener(new CustomAvatarToggleListener(repo));

    final Button restoreButton = (Button) dialog.findViewById(R.id.dialogButtonRestore);
    final Button resetButton = (Button) dialog.findViewById(R.id.dialogButtonReset);

    resetButton.setOnClickListener(new StatsResetClickListener(dialog, repo, settings));
    // Restore takes the saved online rating and places it one rank below the current rating, for
    // example current ranking 4 becomes 5. It stores that rating and refreshes settings with
    // false.
    restoreButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        // getOnlineRating() is not null-checked here; the edit button shows this button only when
        // it was non-null.
        Rating placed = repo.getOnlineRating();
        placed.ranking = repo.getRating().ranking + 1;
        repo.setOnlineRating(placed);
        settings.refresh(repo, false);
      }
    });

    // Anonymous users get no edit button, so they can't change country or avatar, or restore or
    // reset.
    if (settings.activity.getSignInMethod() != AuthManager.SignInMethod.Anonymous) {
      ImageButton editOnlineInfoButton = (ImageButton) dialog.findViewById(R.id.btnOnlineInfoSettings);
      editOnlineInfoButton.setVisibility(View.VISIBLE);
      editOnlineInfoButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Exactly one of restore and reset is revealed: restore needs a saved online rating and
          // fewer than 20 games, so 19 games allow restore and 20 show reset.
          boolean canRestore = repo.getOnlineRating() != null && rating.totalGames() < 20;

          (canRestore ? restoreButton : resetButton).setVisibility(View.VISIBLE);

          spinner.setVisibility(View.VISIBLE);
          customAvatarCheck.setVisibility(View.VISIBLE);

          ((TableLayout) dialog.findViewById(R.id.infoData)).setVisibility(View.GONE);
          ((TextView) dialog.findViewById(R.id.fullName)).setVisibility(View.INVISIBLE);
          ((TextView) dialog.findViewById(R.id.country)).setVisibility(View.INVISIBLE);

          // Avatar tapping is bound only in edit mode, after the stats view is hidden.
          bindAvatarClick(settings, dialog);
        }
      });
    }

    dialog.show();
  }

  /**
   * Dims the avatar to half opacity, replaces it with a tap hint and hands taps to
   * AvatarTapListener.
   */
  public static void bindAvatarClick(final Settings settings, final PersonalInfoDialog dialog) {
    ImageView avatarView = (ImageView) dialog.findViewById(R.id.imgAvatar);
    avatarView.setAlpha(0.5f);
    avatarView.setImageResource(R.drawable.finger_tap);
    avatarView.setOnClickListener(new AvatarTapListener(settings, dialog));
  }

  /**
   * Rows built with back false get a faint black background (alpha 0x11), so rows 2 and 4 are
   * shaded between plain rows 1 and 3.
   */
  public static TableRow createRow(Context context, boolean back) {
    TableRow row1 = new TableRow(context);
    row1.setGravity(Gravity.LEFT);
    if (!back) {
      row1.setBackgroundColor(0x11000000);
    }
    ViewGroup.LayoutParams rowParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT);
    row1.setLayoutParams(rowParams);
    return row1;
  }

  /**
   * Every cell uses the same dark text colour, 12-unit size and small padding; bold marks the
   * value cells as opposed to labels.
   */
  public static void addCell(Context context, TableRow row, String text, boolean bold) {
    TextView cell = new TextView(context);
    cell.setText(text);
    if (bold) {
      cell.setTypeface(null, Typeface.BOLD);
    }
    cell.setTextColor(0xff481313);
    cell.setPadding(2, 1, 2, 1);
    cell.setTextSize(12);
    row.addView(cell);
  }

  public static void addRow(TableLayout table, TableRow row) {
    TableLayout.LayoutParams rowParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT);
    table.addView(row, rowParams);
  }

  /**
   * Fills the shared dialog content. own selects today's deltas and the own-avatar path; otherwise
   * the opponent's name and avatar are used. The caller shows the dialog.
   */
  public static PersonalInfoDialog createDialog(
    final boolean own,
    final Settings settings,
    final GameRepository repo,
    Rating rating,
    PlayerInfo playerInfo,
    OpponentInfo opponent
  ) {
    final PersonalInfoDialog dialog = new PersonalInfoDialog(settings.activity);
    Button okButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
    okButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    String fullName = "";
    String score = Integer.toString((int) rating.rating);
    String wins = Integer.toString(rating.wins);
    String draws = Integer.toString(rating.draws);
    String losses = Integer.toString(rating.losses);

    Rating cachedOnlineRating = repo.getRating();

    // Today's and total ELO changes come from the repository's history, not from the rating passed
    // in.
    if (own) {
      float todayELO = SavedGameInfo.getTodayAddedELO(repo.getHistory());
      float totalELO = SavedGameInfo.getAddedELO(repo.getHistory());
      // Totals above 99 lose their fraction, for example 150.7 becomes 150.0.
      if (totalELO > 99) {
        totalELO = (int) totalELO;
      }
      // Totals beyond ±100 leave the score bare. Otherwise the total is appended, for example
      // score "1500" with total 12.5 gives "1500,+12.5", and a total of 0 gives "1500,0.0".
      if ((totalELO > 0 && totalELO > 100) ||
        (totalELO < 0 && totalELO < -100)) {
        score = score + "";
      } else {
        StringBuilder res = new StringBuilder(score);
        if (totalELO > 0) {
          res.append(",+");
        } else {
          res.append(",");
        }
        score = res.append(totalELO).toString();
      }

      // Today's change is always appended, so the above becomes "1500,+12.5,+3.0" with 3.0 today,
      // or "1500,-2.0" after a bare score and −2 today.
      StringBuilder res = new StringBuilder(score);
      if (todayELO > 0) {
        score = res.append(",+").append(todayELO).toString();
      } else {
        score = res.append(",").append(todayELO).toString();
      }

      // Results 1, 0 and −1 count today's wins, draws and losses.
      int todayWins = SavedGameInfo.getTodayAddedGameResults(repo.getHistory(), 1);
      int todayDraws = SavedGameInfo.getTodayAddedGameResults(repo.getHistory(), 0);
      int todayLosses = SavedGameInfo.getTodayAddedGameResults(repo.getHistory(), -1);

      // Only positive counts are appended, for example wins "10" with 2 today gives "10,+2".
      if (todayWins > 0) {
        wins += ",+" + todayWins;
      }
      if (todayDraws > 0) {
        draws += ",+" + todayDraws;
      }
      if (todayLosses > 0) {
        losses += ",+" + todayLosses;
      }
    }

    Context context = dialog.getContext();
    TableLayout table = (TableLayout) dialog.findViewById(R.id.infoData);
    table.setGravity(Gravity.LEFT);
    table.setStretchAllColumns(true);
    // The table has four rows of label/value pairs: success ratio and ELO, wins and score, losses
    // and coins or sponsor, and draws.
    TableRow row1 = createRow(context, true);
    TableRow row2 = createRow(context, false);
    TableRow row3 = createRow(context, true);
    TableRow row4 = createRow(context, false);

    addCell(context, row1, repo.getString(R.string.term_stats_success), false);
    // The ratio becomes a percentage with one decimal, for example 0.625 gives "62.5%"; the
    // default locale sets the decimal mark.
    addCell(context, row1, String.format("%.1f", rating.scoreRatio() * 100.0F) + "%", true);
    addCell(context, row1, repo.getString(R.string.term_stat_elo), false);
    addCell(context, row1, score, true);
    addCell(context, row2, repo.getString(R.string.term_stats_won), false);
    addCell(context, row2, wins, true);
    addCell(context, row2, repo.getString(R.string.term_stats_scores), false);
    addCell(context, row2, "" + rating.computeValue(), true);
    addCell(context, row3, repo.getString(R.string.term_stats_lost), false);
    addCell(context, row3, losses, true);
    // In coins mode the value is worstStreak plus 100 for purchased users, for example 40 becomes
    // 140; otherwise it is the streak.
    addCell(context, row3, repo.getString(repo.coinsMode ? R.string.term_stats_coins : R.string.term_stat_sponsor), false);
    addCell(context, row3, ((repo.coinsMode ? rating.worstStreak + (repo.isPurchased() ? 100 : 0) : rating.streak) + ""), true);
    // With showDraws off, the fourth row keeps its cells but shows empty text.
    addCell(context, row4, (repo.showDraws ? repo.getString(R.string.term_stats_draw) : ""), false);
    addCell(context, row4, (repo.showDraws ? draws : ""), true);
    addCell(context, row4, "", false);
    addCell(context, row4, "", true);
    addRow(table, row1);
    addRow(table, row2);
    addRow(table, row3);
    addRow(table, row4);

    if (!own) {
      Button btnComplaint = (Button) dialog.findViewById(R.id.dialogButtonComplaint);
    }
    ((TextView) dialog.findViewById(R.id.country)).
      setText(Countries.countryName(rating.name));

    // For the own player a stored avatar bitmap wins; otherwise the Google avatar URI is loaded
    // through ImageManager.
    if (own) {
      if (playerInfo != null) {
        if (repo.hasAvatar()) {
          ((ImageView) dialog.findViewById(R.id.imgAvatar)).setImageBitmap(repo.getAvatarBitmap());
        } else {
          if (playerInfo.avatarUri != null) {
            ImageView avatarView = (ImageView) dialog.findViewById(R.id.imgAvatar);
            ImageManager.a(settings.activity).a(avatarView, playerInfo.avatarUri);
          }
        }
        fullName = playerInfo.name;
      }
    } else if (opponent != null) {
      fullName = opponent.name;

      // The opponent avatar is skipped when the name belongs to the current user.
      if (!repo.isCurrentUser(fullName)) {
        Uri gmsAvatarUri = opponent.avatarUri;

        AvatarBuffer buffer = settings.avatarBuffer;
        // Buffered bytes count only once AvatarBuffer has a complete decode.
        Bitmap decodedAvatar = buffer.complete ? buffer.decodedAvatar : null;
        // A flagged rating loads the avatar from storage at avatars/<userId>.jpg instead of the
        // buffer or URI.
        if (rating.flagged) {
          AvatarDownloader downloader = new AvatarDownloader();
          String userId = opponent.userId;
          Callback onAvatarLoaded = new Callback() {
            @Override
            public void call(Object data) {
              ((ImageView) dialog.findViewById(R.id.imgAvatar)).setImageBitmap(hm1.a((byte[]) data));
            }
          };
          // Streams the avatar image (at most 102400 bytes) from storage
          String path = "avatars/" + userId + ".jpg";
          b.b.c.q.l avatarRef = downloader.storage.a(path);
          b.b.b.a.m.j completion = new b.b.b.a.m.j<>();
          b.b.c.q.c0 streamTask = new b.b.c.q.c0(avatarRef);
          b.b.c.q.k processor = new b.b.c.q.k(avatarRef, 102400L, completion);
          v.b(processor);
          v.b(streamTask.p == null);
          streamTask.p = processor;
          streamTask.a_6(new b.b.c.q.j(avatarRef, completion));
          b.b.c.q.i failureListener = new b.b.c.q.i(avatarRef, completion);
          v.b(failureListener);
          streamTask.c.a(null, null, failureListener);
          if (streamTask.a(2, false)) {
            streamTask.m();
          }
          // The listeners attach to the completion's task; onAvatarLoaded expects the result as a
          // byte array, which it decodes with hm1.a onto the avatar view.
          b.b.b.a.m.f0 task = completion.a;
          task.a(new AvatarSuccessListener(downloader, onAvatarLoaded));
          AvatarFailureListener onFailure = new AvatarFailureListener(downloader);
          task.a(b.b.b.a.m.k.a, onFailure);
        } else if (decodedAvatar == null && gmsAvatarUri != null) {
          ImageView avatarView = (ImageView) dialog.findViewById(R.id.imgAvatar);
          ImageManager.a(settings.activity).a(avatarView, gmsAvatarUri);
        } else {
          if (decodedAvatar != null) {
            ((ImageView) dialog.findViewById(R.id.imgAvatar)).setImageBitmap(decodedAvatar);
          }
          Threads.schedule(settings.activity, 1000L, new Callback() {
            @Override
            public void call(Object none) {
              AvatarBuffer buffer = settings.avatarBuffer;
              Bitmap decodedAvatar = buffer.complete ? buffer.decodedAvatar : null;
              if (decodedAvatar != null) {
                ((ImageView) dialog.findViewById(R.id.imgAvatar)).setImageBitmap(decodedAvatar);
              }
            }
          });
        }
      }
    }
    // A non-empty rating note replaces the displayed name for both own and opponent dialogs.
    if (!StringUtils.isEmpty(rating.note)) {
      fullName = rating.note;
    }
    ((TextView) dialog.findViewById(R.id.fullName)).setText(fullName);

    return dialog;
  }

  /**
   * Builds the opponent dialog, retitles it, and shows the VIP button only for an active rating.
   */
  public static void showOpponentInfo(final Settings settings,
    final GameRepository repo, Rating rating, OpponentInfo other) {

    final PersonalInfoDialog dialog = createDialog(false, settings, repo, rating, null, other);
    ImageButton vipButton = (ImageButton) dialog.findViewById(R.id.btnVip);
    if (rating.active) {
      vipButton.setVisibility(View.VISIBLE);
    }
    ((TextView) dialog.findViewById(R.id.title)).setText(R.string.term_online_about_opponent);

    Activity activity = settings.activity;
    // The dialog is shown only while the activity exists and is not finishing.
    if (activity != null && !activity.isFinishing()) {
      dialog.show();
    }
  }
}
