// The example does the host editor's part: it opens the stand-in editor on two small models and starts
// the plug-in. It is not the host's code.
package walkthrough;

import static seeme.model.structure.Element.Type.*;

import java.util.List;

import javax.swing.SwingUtilities;

import plugins.STWTSupport;

import seeme.model.Model;
import seeme.model.structure.AnchorPoint;
import seeme.model.structure.Connector;
import seeme.model.structure.Element;
import seeme.model.structure.Modifier;
import seeme.model.structure.Mousehole;
import seeme.model.structure.Relation;
import seeme.model.structure.TextContainer;
import seeme.system.SeeMeContext;
import seeme.system.SeeMeContextFactory;

public class Example {

	/** Two basic elements with basic children, a comment, a link, a connector, a mousehole over a hidden
	 *  child, relations with non-basic modifiers, one of them to a canvas connector. */
	public static Model firstModel() {
		Model model = new Model();
		Element presenter = model.add(new Element(BASIC_ELEMENT, 100, 100, 300, 230, "Presenter"));
		presenter.add(new Element(BASIC_ELEMENT, 120, 130, 120, 60, "Slides"));
		presenter.add(new Element(BASIC_ELEMENT, 260, 130, 120, 60, "Notes"));
		presenter.add(new TextContainer(COMMENT, 120, 240, 160, 24, "Comment: keep it short", "COMMENT"));
		presenter.add(new TextContainer(TEXT_CONTAINER, 120, 280, 200, 24, "https://example.org/talk", "LINK"));
		Connector connector = presenter.add(new Connector(CONNECTOR, 394, 200, 12, 12, null));
		Element audience = model.add(new Element(BASIC_ELEMENT, 600, 100, 260, 230, "Audience"));
		audience.add(new Element(BASIC_ELEMENT, 620, 130, 110, 60, "Questions"));
		audience.add(new Element(BASIC_ELEMENT, 740, 130, 100, 60, "Answers")).setVisible(false);
		audience.add(new Mousehole(OUTER_MOUSEHOLE, 836, 104, 20, 20, "+"));
		Relation talk = model.add(new Relation(new AnchorPoint(400, 206, connector, false), new AnchorPoint(600, 206, audience, true)));
		talk.add(new Modifier(MODIFIER, 455, 190, 90, 32, "explains"));
		Connector onCanvas = model.add(new Connector(CANVAS_CONNECTOR, 244, 440, 12, 12, null));
		Relation question = model.add(new Relation(new AnchorPoint(250, 330, presenter, false), new AnchorPoint(250, 446, onCanvas, true)));
		question.add(new Modifier(MODIFIER, 215, 376, 70, 28, "asks"));
		return model;
	}

	public static Model secondModel() {
		Model model = new Model();
		model.add(new Element(BASIC_ELEMENT, 100, 100, 300, 200, "Second model")).add(new Element(BASIC_ELEMENT, 130, 140, 120, 60, "Part"));
		return model;
	}

	public static void main(String[] args) {
		Model first = firstModel();
		SeeMeContextFactory.setContext(new SeeMeContext(first));
		SwingUtilities.invokeLater(() -> SeeMeContextFactory.getContext().getSeeMeFrame().open(List.of(first, secondModel()),
				STWTSupport.getInstance()::start, STWTSupport.getInstance()::stop));
	}
}
