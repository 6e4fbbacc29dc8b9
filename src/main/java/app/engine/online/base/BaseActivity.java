/*
 * Holds the repository, the screen and the online controller, and wires each game button by id.
 * bind looks the view up, shows or hides it by online state and settings, and routes its clicks to
 * a handler. New game and undo hide while online; surrender, draw, rematch, chat and disconnect
 * show only then. The bind calls must therefore run after repository is set, or isOnline reads
 * false. initServices sets up sign-in with FirebaseAuth.
 */
package app.engine.online.base;

import android.os.Bundle;
import android.view.View;

import app.engine.online.dialogs.ChatLauncher;
import app.engine.online.matchmaking.MatchmakingController;
import app.game.ButtonsHost;
import app.game.ui.GameRepository;
import app.matchmaking.AuthManager;
import app.net.protocol.GameActivity;
import app.net.protocol.GameScreen;
import app.net.protocol.Message;
import app.net.protocol.MessageType;
import app.net.protocol.Settings;
import com.google.firebase.auth.FirebaseAuth;
import elmelio.checkers.canadian.R;

/**
 * The game activity's base: the repository, the screen and the online controller (the subclass
 * creates all three after onCreate), and the buttons' bindings.
 */
public abstract class BaseActivity extends GameActivity implements ButtonsHost {
    public GameScreen screen = null;
    public GameRepository repository = null;
    public Settings onlineController = null;
    public String webClientId = null;

    public void initServices() {
        // Creates the sign-in manager, then hands it this activity and the FirebaseAuth instance.
        authManager = new AuthManager();
        authManager.activity = this;
        authManager.auth = FirebaseAuth.getInstance();
    }

    public void setWebClientId(String clientId) {
        this.webClientId = clientId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public boolean isAutoLoginEnabled() {
        // False while no repository is set, whatever is stored.
        return repository != null && repository.prefs.getBoolean("AutologinKey", false);
    }

    boolean isOnline() {
        // With no repository the activity counts as offline, so the offline buttons show.
        return repository != null && repository.isOnline();
    }

    // finds the button, shows or hides it and hands its clicks to action
    View bind(int id, boolean visible, View.OnClickListener action) {
        // A missing id leaves nothing to bind and returns null, so a layout may omit any button.
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
            view.setOnClickListener(action);
        }
        return view;
    }

    public void bindNewGame(int id) {
        bind(id, !isOnline(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnPlay_Click(v);
            }
        });
    }

    public void bindUndo(int id) {
        // Undo shows offline unless the setting disables it; with no repository yet it shows.
        bind(id, !isOnline() && (repository == null || !repository.isDisableUndoMove()), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnUndo_Click(v);
            }
        });
    }

    public void bindSettings(int id) {
        bind(id, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnSettings_Click(v);
            }
        });
    }

    public void bindMenu(int id) {
        bind(id, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnMenu_Click(v);
            }
        });
    }

    public void bindSurrender(int id) {
        bind(id, isOnline(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks assume onlineController has been created.
                onlineController.surrender();
            }
        });
    }

    public void bindProposeDraw(int id) {
        bind(id, isOnline(), propose(MessageType.ProposeDraw));
    }

    public void bindRematch(int id) {
        bind(id, isOnline(), propose(MessageType.ProposeRematch));
    }

    public void bindChat(int id) {
        // isChatEnabled is reached only when online, because && stops early; a null repository
        // already makes isOnline false.
        bind(id, isOnline() && repository.isChatEnabled(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The controller must be a MatchmakingController, whose chatInfo supplies the chat
                // id.
                ChatLauncher.openChat(BaseActivity.this, repository, ((MatchmakingController) onlineController).chatInfo.chatId);
            }
        });
    }

    public void bindDisconnect(int id) {
        bind(id, isOnline(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onlineController.leave();
            }
        });
    }

    // puts the proposal to the opponent, who answers it
    View.OnClickListener propose(final MessageType type) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The proposal goes out with an empty body; its type alone carries the meaning.
                onlineController.send(new Message(type, ""));
            }
        };
    }

    public void setTimersVisible(boolean visible) {
        // Only the txtTimemout view is toggled; if the layout lacks it, nothing happens.
        View timer = findViewById(R.id.txtTimemout);
        if (timer != null) {
            timer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setButtonsVisible(boolean visible) {
        // Shows or hides all five online buttons together and skips any the layout lacks; unlike
        // bind, it leaves their click handlers as they are.
        int[] ids = {R.id.btnSurrender, R.id.btnProposeDraw, R.id.btnRematch, R.id.btnChat, R.id.btnDisconnect};
        for (int id : ids) {
            View button = findViewById(id);
            if (button != null) {
                button.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public com.google.android.gms.ads.AdView bannerView() {
        // The banner view of id adView, or null when the layout has none.
        return findViewById(R.id.adView);
    }

    /**
     * Empty handlers for subclasses to override; the bound buttons call them.
     */
    public void btnPlay_Click(View view) {
    }

    public void btnUndo_Click(View view) {
    }

    public void btnSettings_Click(View view) {
    }
}
