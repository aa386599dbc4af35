// Stand-in for the host editor's API, which can't be had here: any element of a model.
package seeme.commons.model;

public interface IElement {
}
