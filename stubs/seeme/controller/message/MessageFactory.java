// Stand-in for the host editor's API, which can't be had here: makes the messages that carry no element.
package seeme.controller.message;

import seeme.commons.message.IMessage;
import seeme.model.structure.Element;

public class MessageFactory {
	/** Showing a link prints its text. */
	public IMessage createShowLinkMessage(Element link) {
		return () -> System.out.println("Link: " + link.getText());
	}
}
