package randombot.common.tweenable;

/**
 * Reads or writes a target's tweened values, chosen by tweenType, through values.
 */
public interface ITweenAccesor<T>
{
	public abstract int getValues(T target, int tweenType, float values[]);

	public abstract void setValues(T target, int tweenType, float values[]);
}
