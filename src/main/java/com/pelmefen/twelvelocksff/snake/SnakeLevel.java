/*
 * Runs a snake minigame on an 11×11 grid. A swipe picks the heading, update advances the snake one
 * cell per unit of progress, and draw interpolates each segment between fromPoints and toPoints.
 * Eating a target grows the snake by two and raises its speed, and the eleventh target marks
 * completion through LevelCompletedFlag. Leaving the grid or hitting its own body ends the game;
 * in either end state the snake slows and the minigame closes after 51 more updates.
 */
package com.pelmefen.twelvelocksff.snake;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;

import com.pelmefen.twelvelocksff.GameManager;
import com.pelmefen.twelvelocksff.R;
import com.pelmefen.twelvelocksff.core.MathUtils;
import com.pelmefen.twelvelocksff.core.PingPongCounter;
import com.pelmefen.twelvelocksff.core.SpriteSheet;
import com.pelmefen.twelvelocksff.lock.code.CodeLockView;
import com.pelmefen.twelvelocksff.lock.code.widgets.Minigame;

public class SnakeLevel extends Minigame{
   private final int maxSegments = 40;
   private final int gridWidth = 11;
   private final int gridHeight = 11;
   private final int lastIndex = 10;
   private CodeLockView host;
   private SpriteSheet background;
   private SpriteSheet head;
   private SpriteSheet body;
   private SpriteSheet bonus;

   /**
    * Segment i moves from fromPoints[i] to toPoints[i] as progress goes from 0 to 1. Index 0 is
    * the head, and only the first length entries are live.
    */
   private Point[] fromPoints;
   private Point[] toPoints;
   private Point target;

   private LevelCompletedFlag completion;

   private int length;  // Current snake length
   private int eaten;
   private float progress;  // Interpolation progress
   private float speed;  // Movement speed
   /**
    * 0 moves +x, 1 moves -x, 2 moves +y and 3 moves -y.
    */
   private int direction;
   private int deadTicks;

   /**
    * Holds the heading committed for the current step; a swipe cannot pick its opposite, which
    * keeps the head from reversing into the body.
    */
   private int lastDirection;
   private boolean directionLocked;
   private boolean dead;
   private boolean won;
   private boolean touchPending;

   private float angle;

   private int flashTicks;
   private PingPongCounter flashAnim;

   public SnakeLevel(CodeLockView host,LevelCompletedFlag completion){
      this.host = host;
      this.completion = completion;

      background = new SpriteSheet(host.resources.getBitmap(R.drawable.big_snake_bg),1,1);
      head = new SpriteSheet(host.resources.getBitmap(R.drawable.big_snake_head),3,1);
      body = new SpriteSheet(host.resources.getBitmap(R.drawable.big_snake_body),1,1);
      bonus = new SpriteSheet(host.resources.getBitmap(R.drawable.big_snake_bonus),2,1);

      fromPoints = new Point[maxSegments];
      toPoints = new Point[maxSegments];
      for (int i=0;i<maxSegments;i++){
         fromPoints[i] = new Point();
         toPoints[i] = new Point();
      }
      flashAnim = new PingPongCounter();
      flashAnim.max = 2;

      // Start
      eaten = 0;
      // The snake starts at (5,5), (4,5), (3,5) heading +x, and progress 1.0 makes the first
      // update begin a new step.
      length = 3;
      progress = 1.0f;
      speed = 0.07f;
      direction = 0;
      deadTicks = 0;
      lastDirection = 0;
      flashTicks = 0;
      for (int i=0; i<length; i++) {
         fromPoints[i].set(5-i,5);
         toPoints[i].set(5-i,5);
      }
      placeTarget();
   }

   private void placeTarget(){
      int[] freePoints = new int[maxSegments*gridHeight*gridWidth];
      int counter = 0;

      // A cell is free when no live segment occupies it or is moving into it. Free cells are
      // encoded as j*11+i, so 27 decodes to (5,2).
      for (int i=0;i<gridWidth;i++){
         for (int j=0;j<gridHeight;j++){
            boolean isFree = true;
            for (int s=0;s<length;s++){
               if ((fromPoints[s].x==i && fromPoints[s].y==j)
                       || (toPoints[s].x==i && toPoints[s].y==j)){
                  isFree = false;
               }
            }
            if (isFree){
               freePoints[counter] = j*gridWidth+i;
               counter++;
            }
         }
      }

      int pt = freePoints[(int)(Math.random()*counter)];
      target = new Point(pt%gridWidth,pt/gridWidth);
   }

   @Override
   public void draw(Canvas canvas) {
      int centerX = GameManager.screenWidth/2;

      background.drawFrame(canvas,centerX-300,15,0);

      // The counter shows the remaining targets, 10 at start down to 1. The final target (eaten
      // 10) uses bonus frame 1 instead of the number.
      if (eaten < 10) {
         host.resources.textRenderer.drawText(canvas,centerX,30,String.valueOf(10 - eaten),0,0,1,0.6f);
      }

      if (eaten<=10){
         bonus.drawFrame(canvas, centerX-215+target.x*42-23, 110+target.y*42-23, (eaten==10)?1:0);
      }

      // Each body piece is drawn from segment i toward segment i-1, stretched along x by
      // distance/(frameWidth-8) and pivoted at its left-middle, so the pieces join even in the
      // middle of a step.
      for (int i=length-1;i>0;i--){
         float px1 = (fromPoints[i].x+(toPoints[i].x-fromPoints[i].x)*progress)*42;
         float py1 = (fromPoints[i].y+(toPoints[i].y-fromPoints[i].y)*progress)*42;
         float px2 = (fromPoints[i-1].x+(toPoints[i-1].x-fromPoints[i-1].x)*progress)*42;
         float py2 = (fromPoints[i-1].y+(toPoints[i-1].y-fromPoints[i-1].y)*progress)*42;

         float ang = (float)Math.atan2(py2-py1,px2-px1);
         float distance = MathUtils.distance(px1,py1,px2,py2);

        // body
        body.drawTransformed(canvas, (int)(centerX-215+px1), (int)(110+py1), 0, new PointF(distance/(body.frameWidth-8), 1), (int)(ang*180.0f/Math.PI), null, new PointF(0f,0.5f),0);
      }

      // Head Rotation
      float ang = (float)Math.atan2(toPoints[0].y-fromPoints[0].y,toPoints[0].x-fromPoints[0].x);
      // The head turns toward its travel angle by 2*speed radians per frame, taking its direction
      // from compareAngles, and snaps to the angle once it is within that step.
      if (MathUtils.angleDifference(angle,ang)>speed*2){
         angle -= speed * MathUtils.compareAngles(angle,ang)*2f;
      } else {
         angle = ang;
      }

      // The head uses frame 2 after a loss, flashAnim's value while flashTicks counts down after
      // eating, and frame 0 otherwise.
      float px = (fromPoints[0].x+(toPoints[0].x-fromPoints[0].x)*progress)*42;
      float py = (fromPoints[0].y+(toPoints[0].y-fromPoints[0].y)*progress)*42;

      // head
      head.drawTransformed(canvas, (int)(centerX-215+px), (int)(110+py), ((dead) && (!won))?2:((flashTicks>0)?flashAnim.value:0), null, (int) (angle*180f/Math.PI), null, new PointF(0.5f,0.5f), 0);
   }

   @Override
   public boolean handleTouch(int x, int y, boolean released, boolean tap) {
      // touchPending stays set only while a finger is held, and never after a win.
      touchPending = (!won)&&(!released);
      return true;
   }

   @Override
   public void update() {

      if (flashTicks>0){
         flashTicks--;
         flashAnim.advanceLooping();
      }

      if (!dead){
         progress += speed;
      }

      if (touchPending){
         int dX = host.touch.currX-host.touch.startX;
         int dY = host.touch.currY-host.touch.startY;
         // The dominant axis of the swipe from its start point decides the direction. Equal
         // magnitudes fall to the vertical branch, and zero movement changes nothing.
         if (Math.abs(dX)>Math.abs(dY)){
            if (dX>0){
               if (lastDirection!=1){ direction = 0;}
            }
            else if (dX<0){
               if (lastDirection!=0){ direction = 1;}
            }
         } else {
            if (dY>0){
               if (lastDirection!=3){ direction = 2;}
            }
            else if (dY<0){
               if (lastDirection!=2){ direction = 3;}
            }
         }

      }

      // At the end of each step every segment's start snaps to its target, and the leftover
      // fraction is kept.
      if (progress>=1.0f){
         progress-=1.0f;
         for (int i=0;i<length;i++){
            fromPoints[i].set(toPoints[i].x,toPoints[i].y);
         }
      }

      // The target counts as eaten once the head is past half its step into the target cell.
      // placeTarget then moves the target, so one target cannot count twice.
      if ((progress>0.5f) && (!won) && (!dead) && (target.x==toPoints[0].x && target.y==toPoints[0].y)){
         host.sound.play(host.sound.tickSoundId);

         eaten++;
         flashTicks = 20;

         // The eleventh target wins. Growth runs only for the first ten, so length peaks at 3+2*10
         // = 23, within maxSegments.
         if (eaten>10){
            host.sound.play(host.sound.successSoundId);
            completion.markCompleted();
            won = true;
         } else {

            speed += 0.004f;

            for (int i=0;i<2;i++){
               // Each new segment sits still on the tail's start cell, then follows the segment
               // ahead of it from the next step onward.
               fromPoints[length].set(fromPoints[length-1].x,fromPoints[length-1].y);
               toPoints[length].set(fromPoints[length].x,fromPoints[length].y);
               length++;
            }
            placeTarget();
         }
      }

      // During the first 30% of a step the head's target follows the current direction on every
      // update, so a late swipe still turns this step. Each body segment retargets to the start
      // cell of the segment ahead of it.
      if (progress<0.3f) {
         // Update snake position

         if (direction==0){
            toPoints[0].set(fromPoints[0].x+1,fromPoints[0].y);
         } else if (direction==1){
            toPoints[0].set(fromPoints[0].x-1,fromPoints[0].y);
         } else if (direction==2){
            toPoints[0].set(fromPoints[0].x,fromPoints[0].y+1);
         } else {
            toPoints[0].set(fromPoints[0].x,fromPoints[0].y-1);
         }
         for (int i=1; i<length; i++) {
            toPoints[i].set(fromPoints[i-1].x,fromPoints[i-1].y);
         }

         directionLocked = false;

      } else {

         // Past 30% the heading is locked for the rest of the step, and lastDirection records it
         // for the reversal check.
         if (!directionLocked){
            directionLocked = true;
            lastDirection = direction;
         }

         if (!dead) {

            if (toPoints[0].x < 0 || toPoints[0].x > lastIndex || toPoints[0].y < 0 || toPoints[0].y > lastIndex) {
               dead = true;
               if (!won) {
                  host.sound.play(host.sound.failSoundId);
               }
            }

            // The check starts at 2 because segment 1's target is the head's start cell, which
            // never equals the head's target.
            for (int i = 2; i < length; i++) {
               if (toPoints[0].x == (toPoints[i].x) && toPoints[0].y == (toPoints[i].y)) {
                  dead = true;
                  if (!won) {
                     host.sound.play(host.sound.failSoundId);
                  }
               }
            }
         }
      }

      // In either end state speed drops by 0.01 per update while it is positive. Progress advances
      // only while not dead, so a won snake keeps moving as it slows.
      if ((dead) || (won)) {
         if (speed>0) {
            speed -= 0.01f;
         }
         deadTicks++;
         // The minigame closes on the 51st end-state update.
         if (deadTicks>50){
            host.closeMinigame();
         }
      }
   }
}
