// Stand-in for the host editor's API, which can't be had here: the editor's tracker for hiding and
// showing. A click on an element: left hides it, shift+left hides what it holds, ctrl+left hides its
// parent, right shows what it holds, shift+right shows its comments; left on a mousehole is a show step.
package seeme.canvas.event;

import java.awt.event.MouseEvent;
import java.util.List;

import seeme.commons.message.IMessage;
import seeme.controller.message.HideElementMessage;
import seeme.controller.message.HideEmbeddedMessage;
import seeme.controller.message.HideSuperElementMessage;
import seeme.controller.message.MakeShowStepMessage;
import seeme.controller.message.ShowCommentsMessage;
import seeme.controller.message.UnhideSubelementsMessage;
import seeme.model.structure.Element;
import seeme.model.structure.ElementTypes;

public class HideTracker extends WheelAwareTracker {
	public HideTracker(Controller controller) {
		super(controller);
	}

	@Override
	public void mouseReleased(IDocMouseEvent e) {
		List<Element> hits = e.getModel().getAllElementOnTarget(e.getX(), e.getY());
		if (e.isConsumed() || dragToleranceExceeded || hits.isEmpty()) {
			return;
		}
		Element el = hits.get(0);
		MouseEvent me = e.getMouseEvent();
		IMessage message;
		if (e.isButton1_Left()) {
			if (ElementTypes.isOuterMousehole(el)) {
				message = new MakeShowStepMessage(el);
			} else if (me.isShiftDown()) {
				message = new HideEmbeddedMessage(el);
			} else if (me.isControlDown() && el.hasParent()) {
				message = new HideSuperElementMessage(el);
			} else {
				message = new HideElementMessage(el);
			}
		} else {
			message = me.isShiftDown() ? new ShowCommentsMessage(el) : new UnhideSubelementsMessage(el);
		}
		e.getModel().getMessageController().process(message);
	}
}
