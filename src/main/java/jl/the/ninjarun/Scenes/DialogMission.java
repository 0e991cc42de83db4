/*
 * Shows a mission briefing panel on its own HUD-sized stage, with its text chosen from the mission
 * state stored in inventory[GameData.MISSION]. showDialog builds a fresh panel and sets
 * dialogActive, hideDialog clears the stage and resets the flag, and draw renders only while the
 * flag is set. The stage is never added to the input multiplexer, so the panel only displays text.
 */
package jl.the.ninjarun.Scenes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Disposable;

import jl.the.ninjarun.R;
import jl.the.ninjarun.Util.Constants;
import jl.the.ninjarun.Util.GameData;
import jl.the.ninjarun.Util.GameObjects;

public class DialogMission implements Disposable {

    private Table tableMission;
    private boolean dialogActive;

    private final Label.LabelStyle ls;
    private final Image missionImg;
    private final Stage stage;
    private final GameObjects go;

    public DialogMission(GameObjects go){
        this.go = go;

        stage = new Stage(go.hudPort, go.spriteBatch);
        missionImg = new Image(go.assets.getAtlas(Constants.ATLAS_ITEMS_SELECT).findRegion(String.valueOf(GameData.MISSION)));
        ls = new Label.LabelStyle();
        ls.font = new BitmapFont();
        ls.fontColor = Color.BLACK;
        dialogActive = false;
    }

    public void hideDialog(){
        // The guard makes repeated calls harmless; clearing the stage removes the panel added by
        // showDialog.
        if(dialogActive) {
            stage.clear();
            dialogActive = false;
        }
    }

    public boolean isDialogActive() {
        return dialogActive;
    }

    public void showDialog(){
        String missionText;
        if(go.gameData.inventory[GameData.MISSION] == GameData.LEANO)
            missionText = go.resources.getString(R.string.mission_leano);
        else if(go.gameData.inventory[GameData.MISSION] == GameData.TIGRO)
            missionText = go.resources.getString(R.string.mission_tigro);
        else if(go.gameData.inventory[GameData.MISSION] == GameData.TOMBEJO)
            missionText = go.resources.getString(R.string.mission_tombejo);
        else
            missionText = "";

        // Cases that match reassign the text, which also covers the completed and end states. Any
        // other value keeps what the chain above chose.
        switch(go.gameData.inventory[GameData.MISSION]){
            case GameData.LEANO: missionText = go.resources.getString(R.string.mission_leano); break;
            case GameData.TIGRO: missionText = go.resources.getString(R.string.mission_tigro); break;
            case GameData.TOMBEJO: missionText = go.resources.getString(R.string.mission_tombejo); break;
            case GameData.MISSIONCOMPLETE: missionText = go.resources.getString(R.string.mission_complete); break;
            case GameData.END: missionText = go.resources.getString(R.string.mission_end); break;
        }
        final Label labelMission = new Label(missionText, ls);
        // A fixed width with wrapping makes long mission texts break into several lines inside the
        // panel.
        labelMission.setWidth(192);
        labelMission.setWrap(true);
        tableMission = new Table();
        tableMission.setHeight(273.6f);
        // Panel width is 192 * 1.5 = 288. The x position of 240 - 144 = 96 centres it on x = 240,
        // with y set to 15.2.
        tableMission.setWidth(labelMission.getWidth() * 1.5f);
        tableMission.setBackground(missionImg.getDrawable());
        final Table tableText = new Table();
        tableText.add(labelMission).size(labelMission.getWidth(), labelMission.getHeight());

        tableMission.center().add(tableText);
        tableMission.setPosition(240 - tableMission.getWidth() * 0.5f, 15.2f);
        stage.addActor(tableMission);
        dialogActive = true;
    }

    public void draw(){
        if(dialogActive)
            stage.draw();
    }
    @Override
    public void dispose() {
        stage.dispose();
        // The LabelStyle owns the BitmapFont created in the constructor, so the font is disposed
        // here.
        ls.font.dispose();
    }
}
