/*
 * Draws a target-face bitmap scaled to a square view, plots the current round's shots and
 * overlays, and records a new shot with its score each time a touch is lifted. Shots are stored as
 * fractions of the view's width and height and turned back into pixels for every draw. A second,
 * never-drawn bitmap, colour-coded in greys, is sampled at the touch pixel to find the ring hit.
 * Which overlays appear depends on the marker flags of the hosting ViewRoundActivity. Sequence and
 * round state come from the SequenceManager singleton.
 */
package com.mitalix.targettracker;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mitalix.targettracker.datastructure.Sequence;
import com.mitalix.targettracker.datastructure.Shot;
import com.mitalix.targettracker.datastructure.enums.TargetFaceEnum;
import com.mitalix.targettracker.managers.SequenceManager;

import java.io.IOException;
import java.io.InputStream;

public class FITATargetView extends View {
	
	private Paint borderPaint;
	private Paint shotPaint;
	private Paint cogPaint;
	private Paint cogLinePaint;
	private Paint linePaint;
	private Paint firstShotPaint;
	/**
	 * Marker radius in pixels. It stays 8 until the first sizing, which recomputes it from the
	 * width.
	 */
	private int shotRadius = 8;
	
	/**
	 * Both bitmaps are scaled in onSizeChanged. The score face is only sampled by getPixel and
	 * never drawn, and either stays null if it was not loaded.
	 */
	private Bitmap targetFaceScaled;
	private Bitmap targetScoreFaceScale;
	
	private Paint bitmapPaint;
	
	public FITATargetView(Context context) {
		super(context);		
		
		Initialize();
	}

	public FITATargetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		Initialize();
	}

	public FITATargetView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		Initialize();
	}
	
	/**
	 * Shared by all three constructors. The first shot of a round gets a darker variant of the
	 * shot colour.
	 */
	private void Initialize(){
		borderPaint = new Paint();
		borderPaint.setColor(Color.BLACK);
		borderPaint.setStrokeWidth(3);
		borderPaint.setStyle(Paint.Style.STROKE);
		
		shotPaint = new Paint();
		shotPaint.setColor(Color.rgb(163, 74, 164));
		shotPaint.setStrokeWidth(1);
		shotPaint.setStyle(Paint.Style.FILL);
		
		firstShotPaint = new Paint();
		firstShotPaint.setColor(Color.rgb(103, 14, 104));
		firstShotPaint.setStrokeWidth(1);
		firstShotPaint.setStyle(Paint.Style.FILL);
		
		cogPaint = new Paint();
		cogPaint.setColor(Color.rgb(255, 128, 0));
		cogPaint.setStrokeWidth(1);
		cogPaint.setStyle(Paint.Style.FILL);
		
		cogLinePaint = new Paint();
		cogLinePaint.setColor(Color.rgb(255, 128, 0));
		cogLinePaint.setStrokeWidth(2);
		cogLinePaint.setStyle(Paint.Style.FILL);
		
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setFilterBitmap(true);
		bitmapPaint.setDither(true);

		linePaint = new Paint();
		linePaint.setColor(Color.rgb(163, 74, 164));
		linePaint.setStrokeWidth(2);
		linePaint.setStyle(Paint.Style.STROKE);
		
		setHapticFeedbackEnabled(true);
	}
	
	private void LoadAndScaleTargetBitmap(int width, int height){
		
		AssetManager assetManager = this.getResources().getAssets();
		
		try {
			InputStream inputTargetFace = assetManager.open("FITA_Official_Face_archery_target_16_BMP.bmp");
			Bitmap targetFaceOrigineel = BitmapFactory.decodeStream(inputTargetFace);
			inputTargetFace.close();
			// The visible face is scaled with filtering for smooth display. The score face below
			// is scaled without it, so ring edges keep the exact greys CalculateScoreOnPosition
			// compares against. Blended edge colours would match no ring and score as ring 0.
			targetFaceScaled = Bitmap.createScaledBitmap(targetFaceOrigineel, width, height, true);
			
			InputStream inputTargetScoreFace = assetManager.open("FITA_Official_Face_archery_target_score.bmp");
			Bitmap targetScoreFaceOrigineel = BitmapFactory.decodeStream(inputTargetScoreFace);
			inputTargetScoreFace.close();
			targetScoreFaceScale = Bitmap.createScaledBitmap(targetScoreFaceOrigineel, width, height, false);
		} 
		catch (IOException e) {}		
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Stays null when the view is not hosted by ViewRoundActivity. Then only the face and the
		// border are drawn, since every marker depends on its flags.
		ViewRoundActivity v = null;
		
		if(this.getContext() instanceof ViewRoundActivity){
			v = (ViewRoundActivity)(this.getContext());
		}
        
        if(targetFaceScaled != null){
            canvas.drawBitmap(targetFaceScaled, 0, 0, bitmapPaint);
        }
        
        //Draw the center of gravity marker
        if(v != null && v.gravityMarker){
	        // The centre of gravity is in the same relative coordinates as the shots, so it goes
	        // through the same conversion.
	        Shot cog = SequenceManager.i().getCurrentSequence().GetCurrentRound().getRoundReport().getCenterOfGravity();
	        
	        canvas.drawCircle(
	    			ConvertToAbsoluteCor(cog.getxCor(), "X"),
	    			ConvertToAbsoluteCor(cog.getyCor(), "Y"),
	    			shotRadius,
	    			cogPaint);
	        
	        //Draw a line for each shot to the Center Of Gravity
	        for(Shot shot : SequenceManager.i().getCurrentSequence().GetCurrentRound().getShots()){
	        	canvas.drawLine(
	        			ConvertToAbsoluteCor(cog.getxCor(), "X"),
	        			ConvertToAbsoluteCor(cog.getyCor(), "Y"),
	        			ConvertToAbsoluteCor(shot.getxCor(), "X"),
	        			ConvertToAbsoluteCor(shot.getyCor(), "Y"),
	        			cogLinePaint);
	        }
        }
        
        //Draw the shots
		if(SequenceManager.i().getCurrentSequence() != null){
			// idx picks out the first shot for the darker paint and stops a trajectory line from
			// being drawn before it. prevShot holds the start of each line.
			int idx = 0;
			Shot prevShot = null;
			for(Shot shot : SequenceManager.i().getCurrentSequence().GetCurrentRound().getShots()){
				
	    		int x = ConvertToAbsoluteCor(shot.getxCor(), "X"); 
	    		int y = ConvertToAbsoluteCor(shot.getyCor(), "Y");

				//Draw the trajectory of the shot
				if(v != null && v.sequenceMarker && idx > 0){
					canvas.drawLine(
							ConvertToAbsoluteCor(prevShot.getxCor(), "X"),
							ConvertToAbsoluteCor(prevShot.getyCor(), "Y"),
							ConvertToAbsoluteCor(shot.getxCor(), "X"),
							ConvertToAbsoluteCor(shot.getyCor(), "Y"),
							linePaint);
				}
				
				if(v != null && v.shotMarker){
					if(idx == 0){
						canvas.drawCircle(x, y, shotRadius, firstShotPaint);
					}
					else{
						canvas.drawCircle(x, y, shotRadius, shotPaint);
					}
				}
				
				idx++;
				prevShot = shot;
			}
		}		
		
		//Draw the borders outline
        canvas.drawRect(0, 0, this.getWidth(), this.getHeight(), borderPaint);
	}
	
	/**
	 * Turns a pixel position into a fraction of the view size. For example, x = 400 on an
	 * 800-pixel-wide view gives 0.5. Any axis other than "X" uses the height.
	 */
	private double ConvertFromAbsoluteCor(double absCor, String axis){
		double returnCor = 0;
		
		double width = this.getWidth();
		double height = this.getHeight();
		
		//Divide by the width / height of the screen, to get relative position.
		if(axis.equals("X")){
			returnCor = absCor / width;
		}
		else{
			returnCor = absCor / height;
		}
		
		return returnCor;
	}
	
	/**
	 * The inverse of ConvertFromAbsoluteCor. For example, 0.5 on an 800-pixel height gives 400,
	 * and the cast truncates any fraction.
	 */
	private int ConvertToAbsoluteCor(double relCor, String axis){
		double width = this.getWidth();
		double height = this.getHeight();
		double perc = width;
		
		if(axis.equals("X")){
			perc = width;
		}
		else{
			perc = height;
		}
		
		return (int)(relCor * perc);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		// Only the first sizing, from zero, runs this block. The resize caused by the new layout
		// params arrives with a non-zero old size and is skipped, so there is no loop and the
		// bitmaps are not rescaled again.
		if(oldw == 0 && oldh == 0){
			//Make sure target is always square.
			int newWidth = 0;
			int newHeight = 0;
		
			// The larger side wins. A 720x1000 view becomes 1000x1000.
			if(this.getHeight() > this.getWidth()){
				newWidth = newHeight = this.getHeight();
			}
			else{
				newHeight = newWidth = this.getWidth();
			}
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(newWidth, newHeight);
			//Set after the layout pass, which drops a layout request made inside it.
			this.post(() -> this.setLayoutParams(params));
			
			//Adjust the shot radius to screen size
			shotRadius = (int)Math.round(this.getWidth() * 0.008);
			if(shotRadius < 6){
				shotRadius = 6;
			}
			
			// Bitmaps are scaled to the square size, which may be larger than the view's current
			// size.
			LoadAndScaleTargetBitmap(newWidth, newHeight);
			
			invalidate();
		}
	}
	
	private int CalculateScoreOnPosition(int x, int y){
		int score = 0;
		
		//Point is off screen
		if(x < 0 || x >= this.getWidth() || y < 0 || y >= this.getHeight()){
			score = TargetFaceEnum.FITA_40.DetermineScore(0);				
		}
		else{
			
			// Alpha is dropped by masking out r, g and b and rebuilding with Color.rgb, so only
			// the colour is compared with the ring constants.
			int colorTargeted = targetScoreFaceScale.getPixel(x, y);
			int r=(colorTargeted&0xff0000)>>16;
			int g=(colorTargeted&0xff00)>>8;
			int b=(colorTargeted&0xff)>>0;
			colorTargeted= Color.rgb(r, g, b);
			
			//Colors used for the FITA target face.
			int color0 = Color.rgb(255, 255, 255);
			
			int color10 = Color.rgb(200, 200, 200);
			int color9 = Color.rgb(180, 180, 180);
			int color8 = Color.rgb(160, 160, 160);
			int color7 = Color.rgb(140, 140, 140);
			int color6 = Color.rgb(120, 120, 120);
			int color5 = Color.rgb(100, 100, 100);
			int color4 = Color.rgb(80, 80, 80);
			int color3 = Color.rgb(60, 60, 60);
			int color2 = Color.rgb(40, 40, 40);
			int color1 = Color.rgb(20, 20, 20);
			int color0inside = Color.rgb(0, 0, 0);
			
			int ringHit = 0;
			//Determine what ring is hit based on the color.
			if(colorTargeted == color0inside){
				ringHit = 10;
			}
			else if(colorTargeted == color1){
				ringHit = 10;
			}
			else if(colorTargeted == color2){
				ringHit = 9;
			}
			else if(colorTargeted == color3){
				ringHit = 8;
			}
			else if(colorTargeted == color4){
				ringHit = 7;
			}
			else if(colorTargeted == color5){
				ringHit = 6;
			}
			else if(colorTargeted == color6){
				ringHit = 5;
			}
			else if(colorTargeted == color7){
				ringHit = 4;
			}
			else if(colorTargeted == color8){
				ringHit = 3;
			}
			else if(colorTargeted == color9){
				ringHit = 2;
			}
			else if(colorTargeted == color10){
				ringHit = 1;
			}
			
			score = TargetFaceEnum.FITA_40.DetermineScore(ringHit);
		}
		
		return score;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		//React on the touch - up event.
		if(event.getAction() == MotionEvent.ACTION_UP){

			Sequence s = SequenceManager.i().getCurrentSequence();
    		// The shot is stored in relative coordinates, so it stays in place when the view size
    		// changes.
    		double coordinateX = ConvertFromAbsoluteCor(event.getX(), "X");
    		double coordinateY = ConvertFromAbsoluteCor(event.getY(), "Y");
    		
    		int scored;
			// The score uses the rounded pixel position. For example, 399.6 becomes 400.
			scored = CalculateScoreOnPosition(Math.round(event.getX()), Math.round(event.getY()));
    		
    		// When AddShot returns false, the round's shot count picks the message. With a limit
    		// of 6 and 6 shots already stored, a refusal reports the limit as exceeded. Below the
    		// limit, it reports that the shot could not be saved.
    		boolean res = s.GetCurrentRound().AddShot(coordinateX, coordinateY, scored);
    		if(!res && s.GetCurrentRound().getShots().size() < s.getShots()){
    			Toast t = Toast.makeText(getContext(), "Shot could not be saved", 300);
    			t.show();
    		}
    		else if(!res){
    			Toast t = Toast.makeText(getContext(), "Maximum number of shots for this round (" + s.getShots() + ") exceeded", 300);
    			t.show();
    		}
    		else{
    			Toast t = Toast.makeText(getContext(), "Shot " + s.GetCurrentRound().getShots().size() + " added for " + scored + " points", 300);
    			t.show();
    		}
			
			// The host's title is refreshed after every lifted touch, even when the shot was
			// refused.
			if(this.getContext() instanceof ViewRoundActivity){
				((ViewRoundActivity)(this.getContext())).SetTitleText();
			}
			invalidate();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performClick() {
		// Adds a keyboard-tap vibration to each click before the normal click handling.
		performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
		return super.performClick();
	}
}
