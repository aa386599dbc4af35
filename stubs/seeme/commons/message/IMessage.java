// Stand-in for the host editor's API, which can't be had here: a message that the model carries out.
package seeme.commons.message;

public interface IMessage {
	void apply();
}
