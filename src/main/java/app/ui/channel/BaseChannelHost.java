/*
 * Empty abstract type; DeleteChannelTask takes one in its constructor but does not keep it.
 */
package app.ui.channel;

public abstract class BaseChannelHost {
}
