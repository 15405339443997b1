/*
 * Abstract Drawable subclass that adds no members, so concrete subclasses supply all drawing.
 */
package app.feeds;

import android.graphics.drawable.Drawable;

public abstract class BaseDrawable extends Drawable
{
	
}
