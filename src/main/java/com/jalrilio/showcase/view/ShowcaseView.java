/*
 * Full-screen overlay that walks through a list of steps, each holding targets cut out of a tinted
 * layer. The view attaches itself to the activity's decor view on start. The first global layout
 * builds the off-screen bitmap and text view and replays any step change asked for earlier. Each
 * step change pairs old and new targets, starts show, hide or move animations, and runs a frame
 * animator that invalidates the view; onDraw repaints overlay, cut-outs and text into the bitmap
 * and copies it to the screen.
 */
package com.jalrilio.showcase.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.jalrilio.showcase.R;
import com.jalrilio.showcase.config.TextConfig;
import com.jalrilio.showcase.model.Size;
import com.jalrilio.showcase.model.Step;
import com.jalrilio.showcase.util.HarwareUtil;
import com.jalrilio.showcase.util.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A view which allows you to showcase areas of your app with an explanatory
 * message over the top.
 */
public final class ShowcaseView extends View implements Target.OnTargetAnimationListener, TextView.OnTextAnimationListener {

	/**
	 * Normal mode redraws for one animation duration per step change, plus once when a target or
	 * text animation ends; continuous mode repeats the frame animator forever.
	 */
	public static final int DRAWING_MODE_NORMAL = 0;
	public static final int DRAWING_MODE_CONTINUOUSLY = 1;

	// Animation
	private int drawingMode;
	private long animationDuration;
	private Animator fpsScheduler;
	/**
	 * Set when a step change is asked for before the first layout, so the layout listener runs it
	 * later.
	 */
	private boolean requestGenerateAnimation;

	// Showcase data
	private int currentStep;
	private List<Step> steps;

	// VIEW
	private ViewGroup parent;
	/**
	 * Child count of the decor view at construction; start inserts at this index and stop removes
	 * the child at it.
	 */
	private int parentIndex;
	private Size screenSize;

	// TextView
	private TextView textView;
	private TextConfig textConfig;

	// Targets
	private List<Target> targetsToDraw;

	// OverlayView
	private Paint targetPaint;
	private Paint overlayPaint;
	private int colorOverlay;

	// View state
	private boolean isViewInitialized;

	// Canvas
	private Bitmap bitmapBuffer = null;
	/**
	 * Paints fully transparent pixels in SRC mode, so shapes drawn with it punch holes in the
	 * overlay.
	 */
	private Paint eraserPaint;
	private Canvas canvasBuffer;

	// Constructs an instance of the ShowcaseView
	private ShowcaseView(Activity activity, int drawingMode, int colorOverlay, int animationDuration, TextConfig textConfig) {
		super(activity);
		this.drawingMode = drawingMode;
		this.textConfig = textConfig;
		this.colorOverlay = colorOverlay;
		this.animationDuration = animationDuration;
		init(activity);
	}

	/**
	 * textView exists only after the first global layout, so this call needs that layout to have
	 * happened.
	 */
	public void updateTextConfig(TextConfig textConfig) {
		this.textConfig = textConfig;
		textView.updateTextConfig(textConfig);
	}

	// Add a step to the showcase
	public void addStep(Step step) {
		// Each target reports its animation ends back to this view, which redraws in normal mode.
		for (Target target : step.getTargets()) {
			target.setOnTargetAnimationListener(this);
		}
		steps.add(step);
	}

	// Removes all the steps from this showcase
	public void removeAllSteps() {
		steps.clear();
	}

	// Returns the count of the steps in this showcase
	public int getStepCount() {
		return steps.size();
	}

	// Returns the current step, or -1 once the showcase has been stopped
	public int getCurrentStep() {
		return currentStep;
	}

	// Starts the showcase
	public void start() {
		currentStep = 0;
		parent.addView(this, parentIndex);
		// Before the first layout there is no buffer or text view yet, so the transition is
		// deferred to the layout listener.
		if (isViewInitialized) {
			makeStepTransition(-1, currentStep);
		} else {
			requestGenerateAnimation = true;
		}
	}

	// Ends the showcase
	public void stop() {
		// -1 makes nextStep and previousStep return early and makes onDraw draw nothing.
		currentStep = -1;
		parent.removeViewAt(parentIndex);
		if (fpsScheduler != null)
			fpsScheduler.cancel();
	}

	public void nextStep() {

		if (currentStep == -1)
			return;

		currentStep++;
		// Moving past the last step ends the showcase and detaches the view.
		if (currentStep >= steps.size()) {
			stop();
		} else if (isViewInitialized) {
			makeStepTransition(currentStep - 1, currentStep);
		} else {
			requestGenerateAnimation = true;
		}
	}

	public void previousStep() {

		if (currentStep == -1)
			return;

		currentStep--;
		if (currentStep >= 0) {
			if (isViewInitialized) {
				makeStepTransition(currentStep + 1, currentStep);
			} else {
				requestGenerateAnimation = true;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		this.setMeasuredDimension(screenSize.width, screenSize.height);
	}

	@Override
	public void onDraw(Canvas canvas) {

		// Nothing is drawn while stopped, outside the step list, or before the buffer exists.
		if (currentStep < 0 || currentStep >= steps.size() || !isViewInitialized) {
			return;
		}

		// The text area is first repainted with the overlay, then holes are cut for the targets,
		// and the text is drawn last so it sits above the cut-outs.
		if (textView.hasText()) {
			textView.fillText(canvasBuffer, overlayPaint);
		}
		drawTargets(canvasBuffer);
		if (textView.hasText()) {
			textView.drawText(canvasBuffer, targetPaint);
		}
		canvas.drawBitmap(bitmapBuffer, 0, 0, targetPaint);
	}

	private void init(Activity activity) {

		// Init animation
		ValueAnimator.setFrameDelay(20);
		this.isViewInitialized = false;
		this.requestGenerateAnimation = false;

		// Init data
		steps = new ArrayList<>();
		targetsToDraw = new ArrayList<>();

		// Init phone configuration
		// Obtains the decor view of the activity, which will host the showcase view
		parent = (ViewGroup) activity.getWindow().getDecorView().getRootView();
		parentIndex = parent.getChildCount();
		screenSize = HarwareUtil.getScreenSize(activity);

		// Init TargetPaint
		targetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		// Init OverlayView
		initOverlayPaint();
		initEraserPaint();

		// Runs on every global layout of the decor view: the first call builds the text view,
		// bitmap and overlay, and each call then either runs a deferred step change or redraws.
		parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				if (!isViewInitialized) {

					// Use the laid out size of the decor view
					screenSize = ViewUtil.getViewSize(parent);

					// Init Text View
					textView = new TextView(textConfig, screenSize, animationDuration, ShowcaseView.this);

					// Init Canvas view
					bitmapBuffer = Bitmap.createBitmap(screenSize.width, screenSize.height, Bitmap.Config.ARGB_8888);
					canvasBuffer = new Canvas(bitmapBuffer);

					// Init OverlayView
					initializeOverlay();
					isViewInitialized = true;
				}

				// A deferred change is always replayed as a fresh start with no previous step, so
				// its targets enter rather than move from the old step.
				if (requestGenerateAnimation) {
					requestGenerateAnimation = false;
					makeStepTransition(-1, currentStep);
				} else {
					invalidate();
				}
			}
		});
	}

	private void initOverlayPaint() {

		// Init OverlayPaint
		overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// SRC replaces pixels instead of blending, so the overlay colour, alpha included, is
		// written exactly, even over earlier holes.
		overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
		overlayPaint.setColor(colorOverlay);
	}

	private void initEraserPaint() {

		// Init EraserPaint
		eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
		eraserPaint.setColor(0x00FFFFFF);
		eraserPaint.setAlpha(0);
	}

	private void makeStepTransition(int previousIndex, int currentIndex) {

		// Reset the canvas
		initializeOverlay();

		// Stop the drawing loop
		if (fpsScheduler != null) {
			fpsScheduler.cancel();
		}

		// Old-step targets are drawn again only if they land in one of the lists filled below.
		targetsToDraw.clear();
		Step currentStep = steps.get(currentIndex);

		// No previous step, set the targets
		if (previousIndex == -1) {

			// First step: every target takes its values, then either plays the show animation or
			// jumps straight to its expected values.
			targetsToDraw.addAll(currentStep.getTargets());
			for (Target target : targetsToDraw) {
				target.populateTargetValues();
			}
			for (Target target : targetsToDraw) {
				if (currentStep.hasEnterAnimation()) {
					target.startShowAnimation(animationDuration);
				} else {
					target.setExpectedValues();
				}
			}
			textView.populateText(currentStep);
			fpsScheduler = prepareFPSScheduler();
			fpsScheduler.start();
			return;
		}

		Step previousStep = steps.get(previousIndex);
		// Maps each new target to the old target it moves from; the old one serves only as the
		// start of that animation and is not drawn.
		Map<Target, Target> translateTargetsAnimations = new HashMap<>();
		List<Target> dragAnimations = new ArrayList<>();
		List<Target> endTargets = new ArrayList<>(previousStep.getTargets());
		List<Target> startTargets = new ArrayList<>(currentStep.getTargets());

		int size = endTargets.size();
		Target startTarget, endTarget;
		for (int i = 0; i < size; i++) {

			endTarget = endTargets.get(i);
			// Pairs an old target with a new one that is the same object (drag) or has an equal
			// tag (translate). Example: old [A tag x, B], new [B, C tag x]: A pairs with C, both
			// lists shrink to [B], i goes back to 0, and B pairs with itself.
			size2: for (int j = 0, size2 = startTargets.size(); j < size2; j++) {
				startTarget = startTargets.get(j);

				if (endTarget == startTarget || startTarget.getTag().equals(endTarget.getTag())) {
					if (endTarget != startTarget) {
						
						// Keep endTarget for future, no need to draw it
						translateTargetsAnimations.put(startTarget, endTarget);
					} else {
						dragAnimations.add(startTarget);
					}

					endTargets.remove(endTarget);
					startTargets.remove(startTarget);

					// Both lists lost an element, so the bound shrinks and slot i is visited
					// again, because the next old target has shifted into it.
					size--;
					i--;
					break size2;
				}
			}
		}

		// Animations
		targetsToDraw.addAll(startTargets);
		// Draw order: unmatched new targets, unmatched old ones, same-object targets, then moved
		// targets in HashMap key order.
		targetsToDraw.addAll(endTargets);
		targetsToDraw.addAll(dragAnimations);
		targetsToDraw.addAll(translateTargetsAnimations.keySet());
		for (Target target : targetsToDraw) {
			target.populateTargetValues();
		}

		// Start animation
		for (Map.Entry<Target, Target> entry : translateTargetsAnimations.entrySet()) {
			entry.getKey().startTranslateAnimation(animationDuration, entry.getValue());
		}

		if (currentStep.hasEnterAnimation()) {
			for (Target target : startTargets) {
				target.startShowAnimation(animationDuration);
			}
		} else {
			for (Target target : startTargets) {
				target.setExpectedValues();
			}
		}

		// Old targets with no counterpart either animate out or are zeroed at once.
		if (previousStep.hasExitAnimation()) {
			for (Target target : endTargets) {
				target.startHideAnimation(animationDuration);
			}
		} else {
			for (Target target : endTargets) {
				target.setZeroValues();
			}
		}
		textView.populateText(currentStep);
		fpsScheduler = prepareFPSScheduler();
		fpsScheduler.start();
	}

	/** Clears the buffer and paints the overlay over it. */
	private void initializeOverlay() {
		// CLEAR wipes the previous frame's holes before the full-screen overlay is repainted.
		canvasBuffer.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		canvasBuffer.drawRect(0, 0, screenSize.width, screenSize.height, overlayPaint);
	}

	private void drawTargets(Canvas bitmapBuffer) {

		// All overlay fills run before any eraser draw, so within a frame no fill from one target
		// can paint over a hole another target has just cut.
		for (Target target : targetsToDraw) {
			target.prepareDraw();
		}

		for (Target target : targetsToDraw) {
			target.fillLastDraw(bitmapBuffer, overlayPaint);
		}

		for (Target target : targetsToDraw) {
			target.draw(bitmapBuffer, eraserPaint);
		}
	}

	protected ValueAnimator prepareFPSScheduler() {
		// The animated value never changes; the animator serves only as a per-frame timer whose
		// updates call invalidate.
		ValueAnimator fpsScheduler = ValueAnimator.ofInt(1, 1);
		fpsScheduler.setDuration(animationDuration);
		if (drawingMode == DRAWING_MODE_CONTINUOUSLY) {
			fpsScheduler.setRepeatCount(ValueAnimator.INFINITE);
			fpsScheduler.setRepeatMode(ValueAnimator.INFINITE);
		}
		fpsScheduler.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				invalidate();
			}
		});
		return fpsScheduler;
	}

	@Override
	public void onTargetAnimationEnd() {
		// Continuous mode already redraws every frame; normal mode needs one more redraw to show
		// the state after the animation ends.
		if (drawingMode == DRAWING_MODE_NORMAL) {
			invalidate();
		}
	}

	@Override
	public void onTextAnimationEnd() {
		if (drawingMode == DRAWING_MODE_NORMAL) {
			invalidate();
		}
	}

	public static class ShowcaseViewBuilder {

		private int drawingMode;
		private int colorOverlay;
		private int animationDuration;
		private TextConfig textConfig;
		private Activity activity;

		public ShowcaseViewBuilder(Activity activity) {
			this.activity = activity;
			this.drawingMode = DRAWING_MODE_NORMAL;
			// Defaults: normal drawing, overlay colour from resources, 700 ms animations and a
			// default text configuration.
			this.colorOverlay = activity.getResources().getColor(R.color.overlay);
			this.animationDuration = 700;
			this.textConfig = new TextConfig.TextConfigBuilder().create();
		}

		public ShowcaseViewBuilder setDrawingMode(int drawingMode) {
			this.drawingMode = drawingMode;
			return this;
		}

		public ShowcaseViewBuilder setColorOverlay(int colorOverlay) {
			this.colorOverlay = colorOverlay;
			return this;
		}

		public ShowcaseViewBuilder setAnimationDuration(int animationDuration) {
			this.animationDuration = animationDuration;
			return this;
		}

		public ShowcaseViewBuilder setTextConfig(TextConfig textConfig) {
			this.textConfig = textConfig;
			return this;
		}

		public ShowcaseView create() {
			return new ShowcaseView(activity, drawingMode, colorOverlay, animationDuration, textConfig);
		}
	}
}
