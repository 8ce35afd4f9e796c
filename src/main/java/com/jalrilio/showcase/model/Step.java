/*
 * Describes one showcase step: the targets to highlight, whether the step animates in and out, and
 * an optional text. The text sits either at a fixed y position or next to one target chosen by
 * tag. The two setText overloads switch between these modes through isTargetPositionningText. The
 * getTarget* lookups resolve the tagged target among the current targets on each call.
 */
package com.jalrilio.showcase.model;

import com.jalrilio.showcase.view.Target;

import java.util.ArrayList;
import java.util.List;

public class Step {
	
	/**
	 * Values for targetRelativePosition: text above or below the tagged target.
	 */
	public final static int TEXT_POSITION_TARGET_TOP = 0;
	public final static int TEXT_POSITION_TARGET_BOTTOM = 1;
	
	private String text = null;
	/**
	 * Starts empty; setTargets replaces it with the caller's own list, which addTarget then
	 * appends to.
	 */
	private List<Target> targets = new ArrayList<>();
	
	private boolean enterAnimation;
	private boolean exitAnimation;

	private boolean targetPositionningText;
	private int textYPos;
	private String textTargetTag;
	private int targetRelativePosition;
	private int targetMargin;

	public Step(boolean enterAnimation, boolean exitAnimation) {
		super();
		this.enterAnimation = enterAnimation;
		this.exitAnimation = exitAnimation;
	}
	
	/**
	 * Defaults to both enter and exit animations.
	 */
	public Step() {
		this(true, true);
	}

	public void addTarget(Target target) {
		this.targets.add(target);
	}
	
	public List<Target> getTargets() {
		return this.targets;
	}
	
	public boolean hasEnterAnimation() {
		return enterAnimation;
	}
	public void setEnterAnimation(boolean enterAnimation) {
		this.enterAnimation = enterAnimation;
	}
	public boolean hasExitAnimation() {
		return exitAnimation;
	}
	public void setExitAnimation(boolean exitAnimation) {
		this.exitAnimation = exitAnimation;
	}
	public void setTargets(List<Target> targets) {
		this.targets = targets;
	}
	public String getText() {
		return text;
	}
	/**
	 * Fixed-position mode; the tag, relative position and margin from an earlier call stay
	 * unchanged, and the flag marks them as not in use.
	 */
	public void setText(String text, int textYPos) {
		this.text = text;
		this.targetPositionningText = false;
		this.textYPos = textYPos;
	}

	public void setText(String text, String tag, int targetRelativePosition, int marginToTarget) {
		this.text = text;
		this.targetPositionningText = true;
		this.textTargetTag = tag;
		this.targetRelativePosition = targetRelativePosition;
		this.targetMargin = marginToTarget;
	}

	public boolean isTargetPositionningText() {
		return targetPositionningText;
	}

	public int getTextYPos() {
		return textYPos;
	}

	/**
	 * Returns the top of the first target whose tag equals the text tag, or 0 when none matches or
	 * the list is empty.
	 */
	public int getTargetTop() {
		for(Target target : targets) {
			if (target.getTag().equals(textTargetTag))
				return target.getTop();
		}
		return 0;
	}

	public int getTargetBottom() {
		for(Target target : targets) {
			if (target.getTag().equals(textTargetTag))
				return target.getBottom();
		}
		return 0;
	}

	/**
	 * Treats the expected position as the target's centre: y 300 with height 101 gives 300 - 50 =
	 * 250, because integer division drops the half.
	 */
	public int getTargetExpectedTop() {
		for(Target target : targets) {
			if (target.getTag().equals(textTargetTag))
				return target.getExpectedPosition().y - target.getExpectedSize().height / 2;
		}
		return 0;
	}

	public int getTargetExpectedBottom() {
		for(Target target : targets) {
			if (target.getTag().equals(textTargetTag))
				return target.getExpectedPosition().y + target.getExpectedSize().height / 2;
		}
		return 0;
	}

	public int getTargetRelativePosition() {
		return targetRelativePosition;
	}

	public int getTargetMargin() {
		return targetMargin;
	}
}
