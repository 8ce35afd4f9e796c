package com.jalrilio.mdk.tag;

/**
 * A {@link Tag} is something detected in a camera image, such as a {@link Bleam}.
 */
public abstract class Tag
{
}
