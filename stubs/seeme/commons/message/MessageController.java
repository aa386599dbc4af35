// Stand-in for the host editor's API, which can't be had here: carries out a model's messages and keeps
// its hide and show steps for undo.
package seeme.commons.message;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import seeme.controller.message.ElementMessage;

public class MessageController {
	private final List<SeeMeMessageListener> listeners = new ArrayList<>();
	private final Deque<ElementMessage> done = new ArrayDeque<>();

	public void addListener(SeeMeMessageListener listener) {
		listeners.add(listener);
	}

	public void removeListener(SeeMeMessageListener listener) {
		listeners.remove(listener);
	}

	public void process(IMessage message) {
		for (SeeMeMessageListener listener : new ArrayList<>(listeners)) {
			listener.beforeMessage(message);
		}
		message.apply();
		if (message instanceof ElementMessage) {
			done.push((ElementMessage) message);
		}
		for (SeeMeMessageListener listener : new ArrayList<>(listeners)) {
			listener.onMessage(message);
		}
	}

	/** Reverts the last hide or show. */
	public void undo() {
		if (!done.isEmpty()) {
			done.pop().undo();
		}
	}
}
