// Stand-in for the host editor's API, which can't be had here: a text (TEXT_CONTAINER) or comment
// (COMMENT) with the key of its specification, such as LINK.
package seeme.model.structure;

public class TextContainer extends Element {
	public record Specification(String key) {
		public String getKey() {
			return key;
		}
	}

	private final Specification specification;

	public TextContainer(Type type, double x, double y, double width, double height, String text, String key) {
		super(type, x, y, width, height, text);
		specification = new Specification(key);
	}

	public Specification getSpecification() {
		return specification;
	}
}
