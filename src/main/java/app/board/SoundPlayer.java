/*
 * Caches each raw resource's sample id in samples, so getSound loads a sound into the pool at most
 * once. The win, lose and default methods turn resource ids into sample ids through getSound. play
 * takes such a sample id, not a resource id, and checks the repository's sound setting on every
 * call.
 */
package app.board;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import app.game.AudioPlayer;
import app.game.ui.GameRepository;

import java.util.HashMap;
import java.util.Map;
import elmelio.checkers.canadian.R;

/** Plays the raw sounds through a SoundPool, each loaded on first use, while sounds are on. */
public class SoundPlayer implements AudioPlayer {
    public final Context context;
    public final GameRepository repository;
    /**
     * Up to four samples can sound at once, all on the music stream.
     */
    public final SoundPool pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
    public final Map<Integer, Integer> samples = new HashMap<>();

    public SoundPlayer(Context context, GameRepository repository) {
        this.context = context;
        this.repository = repository;
    }

    // the sample id of a raw sound resource
    public int getSound(int soundKey) {
        Integer sample = samples.get(soundKey);
        if (sample == null) {
            sample = pool.load(context, soundKey, 1);
            samples.put(soundKey, sample);
        }
        return sample;
    }

    @Override
    public void play(int sound, float volume) {
        if (sound != 0 && repository.isPlaySounds()) {
            // Volume is kept in 0..1, so 1.4 plays at 1 and -0.2 plays silent; a sound of 0 is
            // skipped as no sample.
            float v = Math.max(0f, Math.min(volume, 1f));
            pool.play(sound, v, v, 1, 0, 1f);
        }
    }

    public int winSound() {
        return getSound(R.raw.sound_win);
    }

    public int loseSound() {
        return getSound(R.raw.sound_lose);
    }

    @Override
    public int defaultSound() {
        return getSound(R.raw.sound_draw);
    }
}
