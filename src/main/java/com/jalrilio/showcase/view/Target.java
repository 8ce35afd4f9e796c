package com.jalrilio.showcase.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.jalrilio.showcase.model.Size;
import com.jalrilio.showcase.util.Semaphore;
import com.jalrilio.showcase.util.ViewUtil;

import java.util.UUID;

/**
 * The targets to spotlight on screen, this class is used by {@link ShowcaseAnimator} for the drawing operations
 *
 */
public class Target {

	public interface OnTargetAnimationListener {
		void onTargetAnimationEnd();
	}

	private OnTargetAnimationListener mCallback = null;

	private String tag;

	protected Semaphore semaphore;

	// Expected position and size
	protected Size expectedSize;
	protected int margin;
	protected Point expectedPosition;
	protected int expectedRadius;
	protected boolean isCurrentSet = false;
	protected boolean hasViewTarget;
	protected View viewTarget;

	// Current and latest position and size
	protected Size crtSize;
	protected Point crtPosition; // Center of the target
	protected PointF crtScale;
	protected RectF crtRect;
	protected int crtRadius;
	protected RectF prevRect;
	protected int prevRadius;

	protected AnimatorSet animation = null;

	/**
	 * Instantiates a new target
	 * @param width Width of the target
	 * @param height Height of the target
	 * @param x X center position of the target
	 * @param y Y center position of the target
	 * @param radius Round rectangle radius of the target (0 for perfect square)
	 */
	public Target(int width, int height, int x, int y, int radius) {
		this(UUID.randomUUID().toString(), width, height, x, y, radius);
	}

	/**
	 * Instantiates a new target
	 * @param view The target view
	 * @param radius Round rectangle radius of the target (0 for perfect square)
	 */
	public Target(View view, int radius) {
		this(UUID.randomUUID().toString(), view, radius);
	}

	/**
	 * Instantiates a new target
	 * @param tag The target TAG for identification
	 * @param width Width of the target
	 * @param height Height of the target
	 * @param x X center position of the target
	 * @param y Y center position of the target
	 * @param radius Round rectangle radius of the target (0 for perfect square)
	 */
	public Target(String tag, int width, int height, int x, int y, int radius) {
		this.tag = tag;
		semaphore = new Semaphore();
		expectedSize = new Size(width, height);
		margin = 0;
		expectedPosition = new Point(x, y);
		expectedRadius = radius;
		hasViewTarget = false;
		crtSize = new Size(0, 0);
		crtPosition = new Point(0, 0);
		crtScale = new PointF(1f, 1f);
	}

	/**
	 * Instantiates a new target
	 * @param tag The target TAG for identification
	 * @param view The target view
	 * @param radius Round rectangle radius of the target (0 for perfect square)
	 */
	public Target(String tag, View view, int radius) {
		this(tag, view, radius, 0);
	}

	/**
	 * Instantiates a new target
	 * @param view The target view
	 * @param radius Round rectangle radius of the target (0 for perfect square)
	 * @param margin Margin around the target
	 */
	public Target(View view, int radius, int margin) {
		this(UUID.randomUUID().toString(), view, radius, margin);
	}

	/**
	 * Instantiates a new target
	 * @param tag The target TAG for identification
	 * @param view The target view
	 * @param radius Round rectangle radius of the target (0 for perfect square)
	 * @param margin Margin around the target
	 */
	public Target(String tag, View view, int radius, int margin) {
		this.tag = tag;
		viewTarget = view;
		semaphore = new Semaphore();
		expectedSize = new Size(0, 0);
		expectedPosition = new Point(0, 0);
		this.margin = margin;
		expectedRadius = radius;
		hasViewTarget = true;
		crtSize = new Size(0, 0);
		crtPosition = new Point(0, 0);
		crtScale = new PointF(1f, 1f);
	}

	/**
	 * Sets the animation listener for the target, notified when the animation ends
	 * @param mCallback The listener
	 */
	public void setOnTargetAnimationListener(OnTargetAnimationListener mCallback) {
		this.mCallback = mCallback;
	}

	/**
	 * Retrieves the target TAG
	 * @return The target TAG
	 */
	public String getTag() {
		return tag;
	}

	/**
	 * Retrieves the top of the target
	 * @return The top of the target
	 */
	public int getTop() {
		return this.crtPosition.y - (this.crtSize.height / 2);
	}

	/**
	 * Retrieves the bottom of the target
	 * @return The bottom of the target
	 */
	public int getBottom() {
		return this.crtPosition.y + (this.crtSize.height / 2);
	}

	/**
	 * Retrieves the target expected position
	 * @return The target expected position
     */
	public Point getExpectedPosition() {
		return this.expectedPosition;
	}

	/**
	 * Retrieves the target expected size
	 * @return The target expected size
     */
	public Size getExpectedSize() {
		return this.expectedSize;
	}

	/**
	 * Retrieves the target expected round rectangle radius
	 * @return The target expected round rectangle radius
     */
	public int getExpectedRadius() {
		return this.expectedRadius;
	}

	/**
	 * Populate the target expected position and size if the target is a view that could have moved (rotation) between two refreshes
	 */
	public void populateTargetValues() {
		this.retrieveExpectedValues();
	}

	/**
	 * Prepares the draw by taking the semaphore and retrieving last expected rect size
	 */
	public void prepareDraw() {
		// Taken here and released only in draw(): while it is held, the animator update listeners
		// skip their writes, so the size, position and radius cannot change between building
		// crtRect and drawing it. Every prepareDraw() must be followed by draw().
		this.semaphore.take();
		this.retrieveExpectedValues();
		// crtSize holds the unscaled size, and the view scale is applied only here. For example,
		// width 200 at scale 0.5 gives a half-width of 50, so the rect spans x-50 to x+50.
		int width = (int) (crtSize.width * crtScale.x / 2.0F);
		int height = (int) (crtSize.height * crtScale.y / 2.0F);
		crtRect = new RectF(crtPosition.x - width, crtPosition.y - height, crtPosition.x + width, crtPosition.y + height);
	}

	/**
	 * Erases the target last drawing according to screen refresh and its movements/transformations by refill its last rectangle
	 * @param canvas The canvas on what to draw
	 * @param paint The paint to use for the drawing
	 */
	public void fillLastDraw(Canvas canvas, Paint paint) {
		// Nothing is erased when the shape has not changed. This must run after prepareDraw():
		// that call creates a new crtRect, and until then prevRect is the same object, so the test
		// reads as unchanged.
		if (prevRect != null && (!prevRect.equals(crtRect) || prevRadius != crtRadius)) {
			// Rounded corners are anti-aliased, so the erase area grows by 1 px on each side to
			// cover the soft edge. This mutates prevRect in place, which is harmless because
			// crtRect has already been replaced.
			if (prevRadius > 0) {
				prevRect.left -= 1;
				prevRect.top -= 1;
				prevRect.right += 1;
				prevRect.bottom += 1;
			}

			canvas.drawRoundRect(prevRect, prevRadius, prevRadius, paint);
		}
	}

	/**
	 * Draws a target
	 * @param canvas The canvas on what to draw
	 * @param paint The paint to use for the drawing
	 */
	public void draw(Canvas canvas, Paint paint) {
		canvas.drawRoundRect(crtRect, crtRadius, crtRadius, paint);
		prevRadius = crtRadius;
		prevRect = crtRect;
		this.semaphore.release();
	}

	/**
	 * Sets the target expected values as the current values
	 */
	public void setExpectedValues() {
		// Snaps the current shape to the expected one, copying field by field so that crtPosition
		// and crtSize do not share objects with the expected values.
		this.crtPosition.x = this.expectedPosition.x;
		this.crtPosition.y = this.expectedPosition.y;
		this.crtSize.width = this.expectedSize.width;
		this.crtSize.height = this.expectedSize.height;
		this.crtRadius = this.expectedRadius;
	}

	/**
	 * Sets the current values to zero
	 */
	public void setZeroValues() {
		this.crtSize.width = 0;
		this.crtSize.height = 0;
		this.crtRadius = 0;
	}

	/**
	 * Starts the target show animation, ie. square animation from zero to expected dimensions and position : this modifies the current position and size
	 * @param duration The animation duration
	 */
	public void startShowAnimation(long duration) {
		// end() jumps the previous animation to its final values and fires its end listener, so a
		// pending show or translate callback is still delivered before the new animation starts.
		if (this.animation != null) {
			this.animation.end();
		}
		this.animation = new AnimatorSet();
		this.animation.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// The snap to the expected values happens only when a listener is set. Without
				// one, the shape keeps whatever the last animator frame wrote.
				if (mCallback != null) {
					crtPosition.x = expectedPosition.x;
					crtPosition.y = expectedPosition.y;
					crtSize.width = expectedSize.width;
					crtSize.height = expectedSize.height;
					crtRadius = expectedRadius;

					mCallback.onTargetAnimationEnd();
				}
			}
		});

		// Set target to expected radius and position
		this.crtRadius = this.expectedRadius;
		// A copy, so the animator and retrieveExpectedValues() can move crtPosition without
		// changing expectedPosition.
		this.crtPosition = new Point(this.expectedPosition);

		// Applying the get-in animation on the target
		ValueAnimator heightAnim = this.prepareHeightAnimation(0, this.expectedSize.height);
		ValueAnimator widthAnim = this.prepareWidthAnimation(0, this.expectedSize.width);
		this.animation.playTogether(heightAnim, widthAnim);
		this.animation.setInterpolator(new DecelerateInterpolator());
		this.animation.setDuration(duration);
		this.animation.start();
	}

	/**
	 * Starts the target hide animation, ie. square animation from current dimensions and position to zero : this modifies the current position and size
	 * @param duration The animation duration
	 */
	public void startHideAnimation(long duration) {
		// The hide animation registers no end listener, so mCallback is never notified when a
		// target is hidden.
		if (this.animation != null) {
			this.animation.end();
		}
		this.animation = new AnimatorSet();

		// Set target to expected radius and position
		this.crtRadius = this.expectedRadius;
		this.crtPosition = new Point(this.expectedPosition);

		// Applying the hide animation on the target
		ValueAnimator heightAnim = this.prepareHeightAnimation(this.expectedSize.height, 0);
		ValueAnimator widthAnim = this.prepareWidthAnimation(this.expectedSize.width, 0);
		this.animation.playTogether(heightAnim, widthAnim);
		this.animation.setInterpolator(new DecelerateInterpolator());
		this.animation.setDuration(duration);
		// setFrameDelay is static in ValueAnimator and changes the frame delay for every animator
		// in the process, not just this one.
		ValueAnimator.setFrameDelay(15);
		this.animation.start();
	}

	/**
	 * Starts the target animation between two targets, ie. square animation from current (state) dimensions and position to expected dimensions and position : this modifies the current position and size
	 * @param duration The animation duration
	 * @param state The previous target (state)
	 */
	public void startTranslateAnimation(long duration, Target state) {
		if (this.animation != null) {
			this.animation.end();
		}
		this.animation = new AnimatorSet();
		this.animation.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (mCallback != null) {
					crtPosition.x = expectedPosition.x;
					crtPosition.y = expectedPosition.y;
					crtSize.width = expectedSize.width;
					crtSize.height = expectedSize.height;
					crtRadius = expectedRadius;

					mCallback.onTargetAnimationEnd();
				}
			}
		});

		// Set target to current (state) size, radius and position (case of an animation between two targets)
		this.crtPosition = new Point(state.getExpectedPosition());
		this.crtSize = new Size(state.getExpectedSize());
		this.crtRadius = state.getExpectedRadius();

		// Applying the translation animation on the target
		ValueAnimator heightAnim = this.prepareHeightAnimation(state.getExpectedSize().height, this.expectedSize.height);
		ValueAnimator widthAnim = this.prepareWidthAnimation(state.getExpectedSize().width, this.expectedSize.width);
		ValueAnimator xAnim = this.prepareTranslateXAnimation(state.getExpectedPosition().x, this.expectedPosition.x);
		ValueAnimator yAnim = this.prepareTranslateYAnimation(state.getExpectedPosition().y, this.expectedPosition.y);
		ValueAnimator radiusAnim = this.prepareRadiusAnimation(state.getExpectedRadius(), this.expectedRadius);
		this.animation.playTogether(heightAnim, widthAnim, xAnim, yAnim, radiusAnim);
		this.animation.setInterpolator(new AccelerateDecelerateInterpolator());
		this.animation.setDuration(duration);
		ValueAnimator.setFrameDelay(15);
		this.animation.start();
	}

	/**
	 * Retrieves the target up-to-date expected values (used if the target is a view that could have moved (rotation) between two refreshes)
	 */
	protected void retrieveExpectedValues() {
		// Fixed-size targets keep the values given to their constructor. Only view targets are
		// re-measured, because their view can move or resize between frames, for example on
		// rotation.
		if (this.hasViewTarget) {
			crtScale = ViewUtil.getViewScale(viewTarget);
			Size targetSize = ViewUtil.getViewSize(viewTarget);
			Point targetPos = ViewUtil.getViewPosition(viewTarget);

			// Positionning the target the center of the view instead of the top-left corner
			targetPos.x += (targetSize.width * crtScale.x) / 2.f;
			targetPos.y += (targetSize.height * crtScale.y) / 2.f;

			// Apply margin if set
			targetSize.width += margin;
			targetSize.height += margin;

			// Adjusting the expected size if needed
			if (!targetSize.equals(this.expectedSize)) {
				if (this.crtSize != null) {
					// The change in size is added to crtSize rather than assigned, so a running
					// size animation carries on from its offset. For example, an expected width
					// going from 100 to 120 while crtSize is at 60 moves crtSize to 80.
					this.crtSize.width += targetSize.width - this.expectedSize.width;
					this.crtSize.height += targetSize.height - this.expectedSize.height;
				}
				this.expectedSize = targetSize;
			}
			// Adjusting the expected position if needed
			if (!targetPos.equals(this.expectedPosition)) {
				// The first measured position is taken directly as the current one, since there is
				// nothing to animate from yet. Later moves shift crtPosition by the same delta.
				if (isCurrentSet) {
					this.crtPosition.x += targetPos.x - this.expectedPosition.x;
					this.crtPosition.y += targetPos.y - this.expectedPosition.y;
				} else {
					isCurrentSet = true;
					this.crtPosition = targetPos;
				}
				this.expectedPosition = targetPos;
			}
		}
	}

	/**
	 * Prepares the target height animation between two values
	 * @param from The start value
	 * @param to The end value
     */
	protected ValueAnimator prepareHeightAnimation(int from, final int to) {
		ValueAnimator anim = ValueAnimator.ofInt(from, to);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// The value is dropped while a frame is being drawn. The next update writes a
				// newer value, so a skipped frame is not lost.
				if (!semaphore.isTaken()) {
					crtSize.height = (Integer) animation.getAnimatedValue();
				}
			}
		});
		return anim;
	}

	/**
	 * Prepares the target width animation between two values
	 * @param from The start value
	 * @param to The end value
     */
	protected ValueAnimator prepareWidthAnimation(int from, final int to) {
		ValueAnimator anim = ValueAnimator.ofInt(from, to);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (!semaphore.isTaken()) {
					crtSize.width = (Integer) animation.getAnimatedValue();
				}
			}
		});
		return anim;
	}

	/**
	 * Prepares the target round rectangle animation between two values
	 * @param from The start value
	 * @param to The end value
     */
	protected ValueAnimator prepareRadiusAnimation(int from, final int to) {
		ValueAnimator anim = ValueAnimator.ofInt(from, to);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (!semaphore.isTaken()) {
					crtRadius = (Integer) animation.getAnimatedValue();
				}
			}
		});
		return anim;
	}

	/**
	 * Prepares the target X position animation between two values
	 * @param from The start value
	 * @param to The end value
     */
	protected ValueAnimator prepareTranslateXAnimation(int from, final int to) {
		ValueAnimator anim = ValueAnimator.ofInt(from, to);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (!semaphore.isTaken()) {
					// The end value is re-based on the live expectedPosition, so the movement
					// follows a view that moves during the animation. For example, with from 100
					// and to 300, if the view moves so that expectedPosition.x is 320, an animated
					// 200 becomes 220.
					crtPosition.x = (Integer) animation.getAnimatedValue() + expectedPosition.x - to;
				}
			}
		});
		return anim;
	}

	/**
	 * Prepares the target Y position animation between two values
	 * @param from The start value
	 * @param to The end value
     */
	protected ValueAnimator prepareTranslateYAnimation(int from, final int to) {
		ValueAnimator anim = ValueAnimator.ofInt(from, to);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (!semaphore.isTaken()) {
					// Re-based on the live expected Y, for the same reason as the X animation.
					crtPosition.y = (Integer) animation.getAnimatedValue() + expectedPosition.y - to;
				}
			}
		});
		return anim;
	}
}
