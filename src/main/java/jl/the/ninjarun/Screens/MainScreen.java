/*
 * Shows the title screen: it draws a large title and a small label with the shared sprite batch
 * and menu camera, then lets the Menu draw over them. Each frame it also moves the shared asset
 * queue forward until loading finishes and passes the progress to the menu. Menu music starts in
 * the constructor when the music setting is on, and stops again in dispose.
 */
package jl.the.ninjarun.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import jl.the.ninjarun.Scenes.Menu;
import jl.the.ninjarun.Util.Constants;
import jl.the.ninjarun.Util.GameObjects;

public class MainScreen implements Screen {
    private final String versionName = "v2.3";

    private final GameObjects go;
    private final Menu menu;
    private final BitmapFont text;
    private final BitmapFont version;
    private final float fontX, fontY;

    public MainScreen(GameObjects gameObjects) {
        go = gameObjects;

        menu = new Menu(go);

        text = new BitmapFont(Gdx.files.internal(Constants.FONT_ZOMBIE));
        version = new BitmapFont();

        if (go.gameData.music) {
            Music music = go.assets.getMusic(Constants.MUSIC_MENU);
            music.setLooping(true);
            music.setVolume(go.gameData.volMusic);
            music.play();
        }

        text.getData().setScale(3f);
        version.getData().setScale(0.5f);
        version.setColor(47.0f, 79.0f, 79.0f, 0.3f);

        // Title anchor in menu world units, taken once from the viewport at construction; for a
        // world 1000 by 500 it is x 190, y 450. Later resizes do not recompute it.
        fontX = go.menuPort.getWorldWidth() * 0.19f;
        fontY = go.menuPort.getWorldHeight() * 0.9f;
    }

    @Override
    public void show() {
        go.menucam.position.set(go.menuPort.getWorldWidth() * 0.5f, go.menuPort.getWorldHeight() * 0.5f, 0);
        go.menucam.update();
    }

    @Override
    public final void render(float delta) {
        // Loading continues in steps while the menu is shown so the menu can report progress; once
        // the manager reports it is done, this block is skipped.
        if (!go.assets.isFinishedLoading()) {
            go.assets.loadQue();
            menu.setLoadingProgress(go.assets.loadProgress());
        }

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        go.spriteBatch.setProjectionMatrix(go.menucam.combined);
        go.spriteBatch.begin();
        text.draw(go.spriteBatch, "NINJA", fontX, fontY);
        version.draw(go.spriteBatch, versionName, 15, 15);

        go.spriteBatch.end();

        // Menu draws after the batch has ended, so it sits over the title and label.
        menu.draw();
    }

    @Override
    public final void resize(int width, int height) {
        go.menuPort.update(width, height);
        go.menucam.position.set(go.menuPort.getWorldWidth() * 0.5f, go.menuPort.getWorldHeight() * 0.5f, 0);
        go.menucam.update();
    }

    public final void stopMusic() {
        // Uses the same setting check as the constructor, so music that was never started is not
        // touched.
        if (go.gameData.music) {
            go.assets.getMusic(Constants.MUSIC_MENU).stop();
        }
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void hide() {
    }

    @Override
    public final void dispose() {
        stopMusic();
        menu.dispose();
        text.dispose();
        version.dispose();
    }
}
