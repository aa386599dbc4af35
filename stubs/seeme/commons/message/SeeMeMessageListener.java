// Stand-in for the host editor's API, which can't be had here: told before and after each message.
package seeme.commons.message;

public interface SeeMeMessageListener {
	void beforeMessage(IMessage message);

	void onMessage(IMessage message);
}
