/*
 * Plays a page-turn transition over a 1024 by 600 view: a paper sprite sweeps across while a
 * background quad and a shadow strip grow to cover the view, then the reverse uncovers it.
 * setStartLeaf begins covering and reports scene and data to the IEndLeaf sender when done;
 * setEndLeaf begins uncovering and reports to its IAnimationEndListener. Both are ignored while an
 * animation is drawing, and draw advances the motion each frame.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.utils.ShortArray;

public class Leaf {

    private float []vertLeaf = {0, 0, 0, 0, 0, 0, 0, 0};
    private int dataScene;
    private MyGdxGame.SceneName nScene;
    private TextureRegion texPaper = null;
    private TextureRegion texBg;
    private TextureRegion texShadow;

    private MyGdxGame.IEndLeaf sender = null;
    private IAnimationEndListener listenerEndAnim = null;

    private ShortArray trianLeaf;
    private PolygonRegion polyReg;
    private PolygonSprite poly;

    private boolean drawLeaf = false;
    private boolean isStart = false;

    private final int SPEED = 2700;
    private int SPEED_L = SPEED;
    /**
     * deltaLX and deltaLY move the paper; deltaLYD and deltaLXD are the height and width of the
     * cover's top edge; deltaLXA places its bottom-left corner, 1064 putting it at x 0.
     */
    private float deltaLX = 0, deltaLY = 0, deltaLYD = 0, deltaLXD = 0, deltaLXA = 0;
    private int countFrame = 0;

    private PolygonSpriteBatch polyBatch;
    private EarClippingTriangulator dt;

    public Leaf(MyGdxGame game, MyGdxGame.IEndLeaf sender){
        polyBatch = new PolygonSpriteBatch();
        polyBatch.setProjectionMatrix(game.getCamera().combined);

        dt = new EarClippingTriangulator();
        this.sender = sender;
    }

    public void createLeaf(TextureRegion texPaper, TextureRegion texBg, TextureRegion texShadow){
        this.texPaper = texPaper;
        this.texBg = texBg;
        this.texShadow = texShadow;
    }

    /**
     * Resets every offset to the uncovered state at full speed.
     */
    public void setStartLeaf(MyGdxGame.SceneName nScene, int data){
        if (!drawLeaf){
            drawLeaf = true;
            isStart = true;
            deltaLX = 0;
            deltaLY = 0;
            deltaLYD = 0;
            deltaLXD = 0;
            deltaLXA = 0;
            SPEED_L = SPEED;
            this.nScene = nScene;
            dataScene = data;
        }
    }

    /**
     * Starts from the fully covered shape; after a completed start the decayed speed carries over,
     * otherwise the reverse begins at 925. After an EXIT start drawLeaf stays set, so this call
     * has no effect.
     */
    public void setEndLeaf(IAnimationEndListener listener){
        if (!drawLeaf){
            drawLeaf = true;
            deltaLX = 1770;
            deltaLY = 355;
            deltaLYD = 600;
            deltaLXD = 1024;
            deltaLXA = 1064;
            listenerEndAnim = listener;
            countFrame = 0;
            if (!isStart) SPEED_L = 925;
            isStart = false;
        }
    }

    /**
     * Speed falls in proportion to the paper's travel, never below 150; at deltaLX 500 and
     * deltaTime 0.016 it loses 16 per frame.
     */
    public void updateStart(float deltaTime){
        if (SPEED_L - (2)*deltaLX * deltaTime > 150) SPEED_L -= (2)*deltaLX * deltaTime;
        else SPEED_L = 150;

        if (deltaLX + SPEED_L*deltaTime < 2048){
            deltaLX += SPEED_L*deltaTime;
            deltaLY += 0.2f*SPEED_L*deltaTime;
        }else {
            deltaLX = 1024;
        }

        // The cover first grows in height at 1.9 times the speed up to 600, and only then widens
        // at 0.7 times up to 1024.
        if (deltaLYD + SPEED_L*1.9f*deltaTime < 600) deltaLYD += SPEED_L*1.9f*deltaTime;
        else deltaLYD = 600;

        if (deltaLYD == 600) {
            if (deltaLXD + SPEED_L * 0.7f * deltaTime < 1024) deltaLXD += SPEED_L * 0.7f * deltaTime;
            else {
                deltaLXD = 1024;
                // For EXIT the leaf stays drawn over the view after covering.
                if (nScene != MyGdxGame.SceneName.EXIT) drawLeaf = false;
                if (sender != null && nScene != null) sender.endLeafAnimation(nScene, dataScene);
            }
        }

        if (deltaLXA + SPEED_L * 0.65f * deltaTime < 1064) deltaLXA += SPEED_L * 0.65f * deltaTime;
        else deltaLXA = 1064;
    }

    public void updateEnd(float deltaTime){
        if (SPEED_L + (2)*deltaLX * deltaTime < SPEED) SPEED_L += (2)*deltaLX * deltaTime;
        else SPEED_L = SPEED;

        // The integer part of 150/deltaLX is 0 above 150, so the paper moves at plain speed;
        // nearer 0 it speeds up, e.g. at 50 the factor is 1 + 2*0.3 = 1.6. The 0.001 keeps the
        // division finite at 0.
        if (deltaLX - (1+(int)(150/(deltaLX+0.001f))*0.3f)*SPEED_L*deltaTime > 0) {
            deltaLX -= (1 + (int)(150 / (deltaLX + 0.001f)) * 0.3f) * SPEED_L * deltaTime;
            deltaLY -= (0.2f + (int)(150 / (deltaLX + 0.001f)) * 0.05f) * SPEED_L * deltaTime;
        } else {
            deltaLX = 0;  deltaLY = 0;
            countFrame++; // finish only after a few frames at the end position
            if (countFrame >= 3){
                drawLeaf = false;
                if (listenerEndAnim != null) listenerEndAnim.OnEndAnimation();
            }

        }

        if (deltaLXD - 0.7f * SPEED_L * deltaTime > 0) deltaLXD -= 0.7f * SPEED_L * deltaTime;
        else deltaLXD = 0;
        // Unwinding reverses the start: width shrinks first, then height once width reaches 0.
        if (deltaLXD == 0) {
            if (deltaLYD - 1.9f * SPEED_L * deltaTime > 0) deltaLYD -= 1.9f * SPEED_L * deltaTime;
            else deltaLYD = 0;
        }

        // The bottom corner starts retreating only once the top width drops below 939.
        if (deltaLXD < 939) {
            if (deltaLXA - SPEED_L * 0.639f * deltaTime > 0) deltaLXA -= SPEED_L * 0.639f * deltaTime;
            else deltaLXA = 0;
        }
    }

    public void draw(SpriteBatch batch, float deltaTime){

        if (drawLeaf && texPaper != null) {
             if (isStart) updateStart(deltaTime);
             else updateEnd(deltaTime);

             batch.begin();
             // Paper is rotated -30 degrees about its bottom-left corner and enters from the right
             // as deltaLX grows.
             batch.draw(texPaper, 1024 - deltaLX, deltaLY + 25, 0, 0, texPaper.getRegionWidth(), texPaper.getRegionHeight(), 1, 1, -30);
             batch.end();


//            веко
             polyBatch.begin();

             // Cover quad: top edge from 1024-deltaLXD to 1024 at height deltaLYD, bottom edge
             // from 1064-deltaLXA to 1024; fully covered this is the whole view.
             vertLeaf[0] = 1024 - deltaLXD;
             vertLeaf[1] = deltaLYD;
             vertLeaf[2] = 1024;
             vertLeaf[3] = deltaLYD;
             vertLeaf[4] = 1024;
             vertLeaf[5] = 0;
             vertLeaf[6] = 1024 - deltaLXA + 40;
             vertLeaf[7] = 0;
             // Vertex and triangle arrays are reused for both polygons, so each sprite is built
             // and drawn before the next overwrite.
             trianLeaf = dt.computeTriangles(vertLeaf);
             polyReg = new PolygonRegion(texBg, vertLeaf, trianLeaf.items);
             poly = new PolygonSprite(polyReg);
             poly.draw(polyBatch);

             // Shadow strip 290 px wide; with the position below its left corners land one pixel
             // left of the quad's slanted edge, and it is drawn over the quad.
             vertLeaf[0] = deltaLXA - deltaLXD - 40;
             vertLeaf[1] = deltaLYD;
             vertLeaf[2] = 290;
             vertLeaf[3] = deltaLYD;
             vertLeaf[4] = 290;
             vertLeaf[5] = 0;
             vertLeaf[6] = 0;
             vertLeaf[7] = 0;
             trianLeaf = dt.computeTriangles(vertLeaf);
             polyReg = new PolygonRegion(texShadow, vertLeaf, trianLeaf.items);
             poly = new PolygonSprite(polyReg);
             poly.setPosition(1024 - deltaLXA + 39, 0);
             poly.draw(polyBatch);

             polyBatch.end();
        }
    }

}
