/*
 * Routes input through one InputMultiplexer and installs it again as the libGDX input processor
 * after every add or remove. The constructor also asks libGDX to catch the back and menu keys, so
 * they are delivered to the registered processors.
 */
package jl.the.ninjarun.Util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.Disposable;

public class InputProcessors implements Disposable {

    private final InputMultiplexer inputMultiplexer;

    public InputProcessors() {
        this.inputMultiplexer = new InputMultiplexer();
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setCatchMenuKey(true);
    }

    /**
     * Does nothing while the multiplexer is empty, leaving the installed input processor as it
     * was.
     */
    public final void removeInputProcessor(InputProcessor inputProcessor) {
        if(inputMultiplexer.size() > 0) {
            inputMultiplexer.removeProcessor(inputProcessor);
            Gdx.input.setInputProcessor(inputMultiplexer);
        }
    }

    public final void addInputProcessor(InputProcessor inputProcessor) {
        inputMultiplexer.addProcessor(inputProcessor);
        Gdx.input.setInputProcessor(inputMultiplexer);
    }

    @Override
    public final void dispose() {
        inputMultiplexer.clear();
    }

}
