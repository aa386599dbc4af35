package tordalor.stwtsupport;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import plugins.STWTSupport;

import seeme.canvas.layer.CanvasLayer;
import seeme.canvas.layer.LayerComponent;
import seeme.model.structure.Element;
import seeme.model.structure.ElementTypes;
import seeme.model.structure.Relation;
import seeme.model.structure.hideable.Hidestep;
import seeme.system.SeeMeContextFactory;

public class SelectionManagement {

	static SelectionManagement instance;

	private SelectionManagement(){
	}

	public static SelectionManagement getInstance(){
		if(instance == null){
			instance = new SelectionManagement();
		}
		return instance;
	}
	
	
	
	
	
	
/* BEGIN: Controlling the model datasets (each open model has an own set of selections) */
	
	HashMap<Long, STWTModelDataset> modelDatasets = new HashMap<Long, STWTModelDataset>();
	
	/**
	 * Static, so it is shared by every model dataset.
	 */
	private static boolean zoomAnimationRunning = false;		// Zoom rectangle animation is running
	
	private class STWTModelDataset {
		ArrayList<STWTSelectedElement> selectedElements;
		boolean selectionActive;
		Rectangle2D.Double selectionArea;
		Element highlightedElement;
		
		public STWTModelDataset(ArrayList<STWTSelectedElement> selectedElements, boolean selectionActive, Rectangle2D.Double selectionArea, Element highlightedElement){
			this.selectedElements = selectedElements;
			this.selectionActive = selectionActive;
			this.selectionArea = selectionArea;
			this.highlightedElement = highlightedElement;
		}
	}
	
	/**
	 * Change between different model datasets
	 * @param id The model to which should be changed. If null, nothing is restored
	 * @param lastId The model to which the current variables should be saved. If null, current variables aren't saved
	 */
	public void switchModelDataset(Long id, Long lastId){
		if(lastId != null){		// If it was not the first switch..
			// Save the current variables to the GENERATE NEW instances of their data! (NOT just reference to them)
			modelDatasets.put(lastId, new STWTModelDataset((ArrayList<STWTSelectedElement>)selectedElements.clone(), isSelectionActive(), (Rectangle2D.Double)selectionArea.clone(), highlightedElement));
		}
		// With no target, the current fields stay as they are, and they are also what was just
		// saved under lastId.
		if(id == null) return;
		//Restore the variables of the last used dataset
		if(modelDatasets.containsKey(id)){
			STWTModelDataset dataset = modelDatasets.get(id);
			// The stored objects become live, so later edits change them until the next save
			// overwrites this entry.
			selectedElements = dataset.selectedElements;
			setSelectionActive(dataset.selectionActive);
			selectionArea = dataset.selectionArea;
			highlightedElement = dataset.highlightedElement;
		}else{
			selectedElements = new ArrayList<STWTSelectedElement>();
			setSelectionActive(false);
			selectionArea = new Rectangle2D.Double();
			highlightedElement = null;
		}
	}
	
/* END: Controlling the model datasets */
	
	
	
	
	
	
/* BEGIN: The direct fields used for the selection management */
	
	ArrayList<STWTSelectedElement> selectedElements = new ArrayList<STWTSelectedElement>();		// Collection of all current selected elements
	boolean selectionActive = false;														// Is a selection allowed to be changed by dragging the mouse?
	Rectangle2D.Double selectionArea = new Rectangle2D.Double();							// Rectangle containing the area and position of the selection in the model, which is the base for the visible selection rectangle on screen
	STWTSelectionComponent selectionComponent;
	GrayComponent grayComponent;
	HighlightComponent highlightComponent;
	STWTSelectionComponent.SelectionHandle activeSelectionHandle = STWTSelectionComponent.SelectionHandle.HANDLE_NONE;		// If during a selection drag a selection area handle (bottom, top, left, right) is dragged, it is saved, to react properly to the dragging (setting the new correct bounds of the selection rectangle)
	double originalWidth, originalHeight, originalX, originalY;				// Used to save, when dragging a handle, which width and height the selection has at the beginning of the drag process
	
	Element highlightedElement;							// Element which is clicked on
	
/* END: The direct fields used for the selection management */
	
	

	
	
/* BEGIN: Selection activity management */
	
	/**
	 * Start a new selection. The selected area is saved to selectionArea. If handle is not HANDLE_NONE, the selection is NOT moved on moveSelectionArea, but is updated according to the handle when updateSelectionArea is called during dragging.
	 * @param point The point at which the selection starts
	 */
	protected void startSelection(Point2D.Double point){
		// Clearing runs handleSelectionChanged, which sets selectionActive to false, so the
		// selection must be activated after this call.
		clearSelectedElements(true);
		activeSelectionHandle = selectionComponent.checkCollisionWithSelectionHandle(point);
		setSelectionActive(true);
		// The bounds at drag start are kept because updateSelectionArea applies each handle offset
		// to these, not to the current area.
		originalWidth = selectionArea.width;
		originalHeight = selectionArea.height;
		originalY = selectionArea.y;
		originalX = selectionArea.x;

	}
	
	/**
	 * Moves the selected area. Is only used, if a move is wished, NOT if the size should be changed by dragging a handle.
	 * @param moveVector The coordinates by which the model x|y should be changed
	 */
	protected void moveSelectionArea(Point2D.Double moveVector){
		if(!isSelectionActive()) return;
		// moveVector is added to the current position on each call, so it must be the change since
		// the last call.
		selectionArea.setRect(selectionArea.x+moveVector.x, selectionArea.y+moveVector.y, selectionArea.width, selectionArea.height);

	}
	
	/**
	 * Updates the selection size by the parameters of the mouse dragging
	 * @param x, width X coordinate and width of dragging area in model dimensions.
	 * @param y, height Y coordinate and height of dragging area in model dimensions.
	 */
	protected void updateSelectionArea(double x, double y, double width, double height){
		if(!isSelectionActive()) return;
		double newX=0, newY=0, newWidth=0, newHeight=0;
		// Along the dragged axis, a negative result flips the rectangle past the opposite edge.
		// Example, bottom handle: originalY 10, originalHeight 50, height -80 gives newY -20,
		// newHeight 30. The other axis is taken from the current area.
		switch(activeSelectionHandle){
		case HANDLE_BOTTOM:
			if(originalHeight + height >= 0){
				newHeight = originalHeight + height;
				newY = originalY;
			}else{
				newHeight = -(originalHeight + height);
				newY = originalY + (originalHeight + height);
			}
			newX = selectionArea.x;
			newWidth = selectionArea.width;
			break;
		case HANDLE_LEFT:
			// Example, left handle: originalX 10, originalWidth 40, width 15 gives x 25, width 25.
			// A width of 60 gives x 50, width 20.
			if(originalWidth - width >= 0){
				newWidth = originalWidth - width;
				newX = originalX + width;
			}else{
				newWidth = width - originalWidth;
				newX = originalX + originalWidth;
			}
			newY = selectionArea.y;
			newHeight = selectionArea.height;
			break;
		case HANDLE_NONE:
			// x,y is moved accordingly to a negative width
			newX = (width >= 0) ? x : x+width;
			newY = (height >= 0) ? y : y+height;
			newWidth = Math.abs(width);
			newHeight = Math.abs(height);
			break;
		case HANDLE_RIGHT:
			if(originalWidth + width >= 0){
				newWidth = originalWidth + width;
				newX = originalX;
			}else{
				newWidth = -(originalWidth + width);
				newX = originalX + (originalWidth + width);
			}
			newY = selectionArea.y;
			newHeight = selectionArea.height;
			break;
		case HANDLE_TOP:
			if(originalHeight - height >= 0){
				newHeight = originalHeight - height;
				newY = originalY + height;
			}else{
				newHeight = height - originalHeight;
				newY = originalY + originalHeight;
			}
			newX = selectionArea.x;
			newWidth = selectionArea.width;
			break;
		}
		selectionArea.setRect(newX, newY, newWidth, newHeight);

	}
	
	
/* END: Selection activity management */
	
	
	
	
	
/* BEGIN: Selected elements management */

	/**
	 * Checks whether an element should be selectable
	 * @param el The element that is checked
	 */
	public boolean isSelectableElement(Element el){

		// Is the element visible and should be selectable?
		if(el == null || (!el.isVisible() && !(addAnyway && !ElementTypes.isComment(el)))){
			return false;
		}

		// Is the element a mousehole or a segment line?
		if( ElementTypes.isOuterMousehole(el) ||
				ElementTypes.isSegmentLine(el) ||
				ElementTypes.isInnerMousehole(el)){

			return false;

		}

		// Okay, these elements should be selectable:
		return (ElementTypes.isBasicElement(el) ||
				ElementTypes.isModifier(el) ||
				ElementTypes.isEntityOnRelation(el) ||
				ElementTypes.isEntity(el) ||
				ElementTypes.isConnector(el) ||
				ElementTypes.isComment(el) ||
				ElementTypes.isTextContainer(el) ||
				ElementTypes.isAnchorPoint(el));

	}

	// The last selected objects and the highlighted element. Used for undo / redo
	ArrayList<STWTSelectedElement> prevSelected;
	Element prevHighlighted;
	
	private class UndoRedoStep {
		
		public ArrayList<STWTSelectedElement> selectedElements = new ArrayList<STWTSelectedElement>();
		public Element highlightedElement;
		public List<Hidestep> hiddenElements;
		
		public UndoRedoStep(ArrayList<STWTSelectedElement> selectedElements, Element highlightedElement, List<Hidestep> hidesteplist){
			int i=0;
			// Each entry is copied with its visible flag, so later setVisible calls on the live
			// selection don't change this step. The hide step list is kept by reference.
			for(STWTSelectedElement element : selectedElements){
				this.selectedElements.add(new STWTSelectedElement(element.element));
				this.selectedElements.get(i++).setVisible(element.visible);
			}
			this.highlightedElement = highlightedElement;
			hiddenElements = hidesteplist;
		}
		
	}
	
	private ArrayList<UndoRedoStep> undoRedoSteps = new ArrayList<UndoRedoStep>();
	private int undoRedoPosition = 0;
	
	public boolean hasUndoStep(){
		return (undoRedoPosition != 0);
	}
	
	public boolean undo(){
		if(undoRedoPosition == 0){
			return false;
		}
		// Pre-decrement: the single stored step is at index 0, after which hasUndoStep is false.
		List<Hidestep> hiddenElements = undoRedoSteps.get(--undoRedoPosition).hiddenElements;
		// The hide message listener is off while the undo action is replayed and the hide listener
		// reset. It is switched back on before the selection is restored.
		STWTHideTracker.messageListenerActive = false;
		if(hiddenElements != null){
			SeeMeContextFactory.getContext().getSeeMeController().currentAction("action.UnDo", false);
			STWTHideTracker.resetHideShowListener();
			// A step with hide steps clears the highlight instead of restoring it.
			highlightedElement = null;
		}else{
			highlightedElement = undoRedoSteps.get(undoRedoPosition).highlightedElement;
		}
		STWTHideTracker.messageListenerActive = true;
		// The stored step's list becomes the live selection without a copy, so later selection
		// edits also change that step.
		selectedElements = undoRedoSteps.get(undoRedoPosition).selectedElements;
		init(PresentLayer.getIntance());
		handleSelectionChanged();
		STWTTrackerFunctions.zoomOnSelectedElements(this);
		SeeMeContextFactory.getContext().getMainView().repaint();
		return true;
	}
	
	public void addUndoStep(List<Hidestep> hidesteplist){
		addUndoStep(selectedElements, highlightedElement, hidesteplist);
	}
	
	private void addUndoStep(ArrayList<STWTSelectedElement> selectedElements, Element highlighted, List<Hidestep> hidesteplist){
		// Add new step
		undoRedoSteps.clear();
		undoRedoSteps.add(new UndoRedoStep(selectedElements, highlighted, hidesteplist));
		undoRedoPosition = undoRedoSteps.size();
		STWTSupport.getInstance().updateChangeLayerButton();
	}
	

	/**
	 * Adds the element and its selectable children
	 * @param el The new selected element
	 * @param updateVisibleSelection If true, the visible selection is updated. This shouldn't happen if many elements are added in a row (then only after all have been added, this value should be true!)
	 */
	protected void addElementToSelected(Element el, boolean updateVisibleSelection){
		// A null prevSelected marks the start of a batch. The snapshot is taken once, or earlier
		// by clearSelectedElements, so the undo compare covers the whole batch.
		if(prevSelected == null){		// Do this in the first call of the circle
			prevSelected = (ArrayList<STWTSelectedElement>) selectedElements.clone();
			prevHighlighted = highlightedElement;
		}
		try{
			if(isSelectableElement(el)){
				if(updateVisibleSelection){
					highlightedElement = el;
				}
				addElementToSelected(el);
				// Anchor points are skipped as children but stay selectable when passed directly.
				for(Element childElement : el.getAllChilds()){
					if(!ElementTypes.isAnchorPoint(childElement)){
						addElementToSelected(childElement);
					}
				}
			}
		}finally{
			// Runs even when el is not selectable, so the batch is always closed. An undo step is
			// recorded only if the selection or the highlight changed. The highlight is compared
			// by reference.
			if(updateVisibleSelection){
				handleSelectionChanged();
				//Add undo step
				if(!prevSelected.equals(selectedElements) || prevHighlighted != highlightedElement){
					addUndoStep(prevSelected, prevHighlighted, null);
				}
				prevSelected = null;
				prevHighlighted = null;
			}
		}
	}
	private void addElementToSelected(Element el){
		if(isSelectableElement(el)) addElementIfPossible(el);
	}
	private void addElementIfPossible(Element el){
		// An element that is already selected is made visible again. The contains check keeps the
		// list free of duplicates.
		setElementVisibility(el, true);
		if(!containsSelectedElement(el, false)) selectedElements.add(new STWTSelectedElement(el));
	}
	
	/**
	 * Removes the element and its children from the selection
	 * @param el The element which should be removed
	 * @param updateVisibleSelection If true, the visible selection is updated. This shouldn't happen if many elements are removed in a row (then only after all have been removed, this value should be true!)
	 */
	protected void removeElementFromSelected(Element el, boolean updateVisibleSelection){
		try{
			if(!isSelectableElement(el)) return;
			Element removedElement = removeElementIfPossible(el);
			// Children are removed only if el itself was selected. They recurse with false so
			// handleSelectionChanged runs once, at the top level.
			if(removedElement != null){
				//Remove the children of the element
				for(Element childElement : el.getAllChilds()){
					removeElementFromSelected(childElement, false);
				}
			}
		}finally{
			if(updateVisibleSelection){
				handleSelectionChanged();
			}
		}
	}
	private Element removeElementIfPossible(Element el) {
		for(Iterator<STWTSelectedElement> it = selectedElements.iterator(); it.hasNext(); ){
			Element loopElem = it.next().getElement();
			if(loopElem.equals(el)){
				it.remove();
				// Removing the highlighted element also clears the highlight.
				if(highlightedElement != null && highlightedElement.equals(el)){
					clearHighlightedElement();
				}
				return loopElem;
			}
		}
		return null;
	}

	/**
	 * Returns true if selectedElements is empty
	 */
	protected boolean selectedElementsIsEmpty(){
		return selectedElements.isEmpty();
	}

	/**
	 * Clears the selectedElements list
	 * @param updateVisibleSelection If true, the visible selection is updated. This shouldn't happen if many elements are removed in a row (then only after all have been removed, this value should be true!)
	 */
	public void clearSelectedElements(boolean updateVisibleSelection){
		// Save current selection
		prevSelected = (ArrayList<STWTSelectedElement>) selectedElements.clone();
		prevHighlighted = highlightedElement;
		
		selectedElements.clear();
		if(updateVisibleSelection){
			handleSelectionChanged();
		}
	}

	/**
	 * Check whether selectedElements already contains el or recursively its parents
	 * @param el The element that is checked
	 * @param checkParent If true, it is checked, if el exists in any set STWTElement=el or STWTElement=parent(el,recursive)
	 */
	public boolean containsSelectedElement(Element el, boolean checkParent){
		if(el == null) return false;
		// el itself is always checked. With checkParent, only ancestors that are basic elements
		// are checked, and the walk stops at the first one that is not.
		do{
			//LOOP elements
			for(STWTSelectedElement sElem : selectedElements){
				if(sElem.equals(el)){
					return true;
				}
			}
			el = el.getParent();
		}while(checkParent && el != null && ElementTypes.isBasicElement(el));
		return false;
	}

	/**
	 * Gets the bounds of the selected area and returns it as Rectangle2D
	 */
	protected Rectangle2D.Double getSelectedElementBounds(){
		// Initialize the bounds with "-1": this should be the indicator, that this is the first element
		double minX=-1, minY=-1, maxX=-1, maxY=-1;
		// Loop the selected elements!
		for(STWTSelectedElement sElem : selectedElements){
			Element elem = sElem.getElement();
			double x = elem.getX();
			double y = elem.getY();
			if(x < minX || minX == -1) minX = x;
			if(x+elem.getWidth() > maxX || maxX == -1) maxX = x+elem.getWidth();
			if(y < minY || minY == -1) minY = y;
			if(y+elem.getHeight() > maxY || maxY == -1) maxY = y+elem.getHeight();
		}
		// Pads the union of the selected elements' bounds by 100 on each side. Example: elements
		// spanning x 50..250 and y 20..120 give (-50, -80, 400, 300). With nothing selected all
		// bounds stay -1, giving (-101, -101, 200, 200).
		return new Rectangle2D.Double(minX-BOUNDS_OFFSET, minY-BOUNDS_OFFSET, maxX-minX+(BOUNDS_OFFSET*2), maxY-minY+(BOUNDS_OFFSET*2));
	}
	
	static final int BOUNDS_OFFSET = 100;

	/* END: Selected elements management */
	
	
	
	
	
	
/* BEGIN: Selection visual management */
	
	CanvasLayer<LayerComponent> presentLayer;
	private ChangeLayerButton changeLayerButton;

	// Register the render components onto the given canvas layer
	public void init(PresentLayer presentLayer){
		// Initialize variables
		this.presentLayer = presentLayer;
		if(selectionComponent == null){
			selectionComponent = new STWTSelectionComponent(this);
		}
		if(grayComponent == null){
			grayComponent = new GrayComponent(this);
		}	
		if(highlightComponent == null) {
			highlightComponent = new HighlightComponent(this);
		}
		if(changeLayerButton == null) {
			changeLayerButton = STWTSupport.getInstance().clb;
		}
		// Remove old components (for example if the layer was changed)
		presentLayer.removeLayerComponent(grayComponent);
		presentLayer.removeLayerComponent(selectionComponent);
		presentLayer.removeLayerComponent(highlightComponent);
		// Add the components to the current layer
		LayerComponent lc = presentLayer.getAllComponents().iterator().next();
		presentLayer.addLayerComponentBefore(grayComponent, lc);
		presentLayer.addLayerComponentBefore(selectionComponent, lc);
		presentLayer.addLayerComponentBefore(highlightComponent, lc);
		// Set all unselected Elements transparent!
		makeNotSelectedTransparent();
	}

	public void destroy(){
		clearSelectedElements(true);
	}

	/**
	 * Is called when the visible selection changes
	 */
	public void handleSelectionChanged(){

		List<Element> elements = new ArrayList<Element>(SeeMeContextFactory.getContext().getController().getModel().getAllElements());
		elements.sort(new Comparator<Element>(){
			@Override
			public int compare(Element o1, Element o2) {
				return Boolean.compare(ElementTypes.isComment(o2), ElementTypes.isComment(o1));
			}
		});
		for(Element el : elements){
			// Go through all modifiers that are not basic modifiers
			if(ElementTypes.isModifier(el) && !ElementTypes.isBasicModifier(el)){
				List<Element> parents = el.getAllParents();
				if(parents == null || parents.isEmpty()) continue;
				for(Element p : parents){
					// Only the first relation parent is considered. Connectors at either end are
					// replaced by their parent before the checks.
					if(ElementTypes.isRelation(p)){
						Relation rel = (Relation)p;
						pEl1 = rel.getAnchorPoint1().getElementOnThisSide();
						pEl2 = rel.getAnchorPoint2().getElementOnThisSide();

						if(ElementTypes.isConnector(pEl1)){
							pEl1 = pEl1.getParent();
						}
						if(ElementTypes.isConnector(pEl2)){
							pEl2 = pEl2.getParent();
						}

						// A non-basic modifier is added when both ends are selected, left
						// unchanged when one end is selected and the other is a canvas connector,
						// and added when it lies fully inside a selected end. In all other cases
						// it is removed.
						if(containsSelectedElement(pEl1, false) && containsSelectedElement(pEl2, false)){
							addElementIfPossible(el);
						}else if((containsSelectedElement(pEl1, false) && ElementTypes.isCanvasConnector(pEl2)) || (containsSelectedElement(pEl2, false) && ElementTypes.isCanvasConnector(pEl1))){
							break;
						}else if(containsSelectedElement(pEl1, false) && 
								el.getX() >= pEl1.getX() &&
								el.getX() + el.getWidth() <= pEl1.getX() + pEl1.getWidth() &&
								el.getY() >= pEl1.getY() &&
								el.getY() + el.getHeight() <= pEl1.getY() + pEl1.getHeight() 
								){
							addElementIfPossible(el);
						}else if(containsSelectedElement(pEl2, false) && 
								el.getX() >= pEl2.getX() &&
								el.getX() + el.getWidth() <= pEl2.getX() + pEl2.getWidth() &&
								el.getY() >= pEl2.getY() &&
								el.getY() + el.getHeight() <= pEl2.getY() + pEl2.getHeight() 
								){
							addElementIfPossible(el);
						}else{
							removeElementIfPossible(el);
						}
						break;
					}
				}
			}
		}
		// Every selection change ends an active drag.
		setSelectionActive(false);
		makeNotSelectedTransparent();
	}

	/**
	 * Scratch fields, only set and read within handleSelectionChanged.
	 */
	Element pEl1, pEl2;

	/**
	 * Makes all elements that should be transparent, 
	 * because they have no connection to any selected element,
	 * transparent.
	 * If nothing is selected, everything is set NOT transparent
	 */
	private void makeNotSelectedTransparent() {
		List<Element> elements = SeeMeContextFactory.getContext().getController().getModel().getAllElements(); 

		if(selectedElementsIsEmpty()){
			for(Element el : elements){
				el.setTransparent(false);
			}
		}else{
			for(Element el : elements){
				// A relation becomes transparent only if the elements at both ends are.
				if (ElementTypes.isRelation(el)){
					Relation rel = (Relation)el;
					if(checkIfElementShouldBeTransparent(rel.getAnchorPoint1().getElementOnThisSide()) &&
							checkIfElementShouldBeTransparent(rel.getAnchorPoint2().getElementOnThisSide())){
						rel.setTransparent(true);
					}else{
						rel.setTransparent(false);
					}
				}else{
					el.setTransparent(checkIfElementShouldBeTransparent(el));				
				}
			}
		}
	}

	/**
	 * Checks if an element should be transparent.
	 * An element should be transparent(returns true),
	 * when it is not selected, it is not the text container of a selected modifier
	 * and all of its childs are transparent
	 */
	boolean checkIfElementShouldBeTransparent(Element element){
		// A missing element counts as opaque, so a relation with a null end stays visible.
		if(element == null) return false;

		if(containsSelectedElement(element, false)){
			return false;
		}
		if(ElementTypes.isTextContainer(element) && ElementTypes.isModifier(element.getParent()) && containsSelectedElement(element.getParent(), false)){
			return false;			
		}else{
			// Recurses over direct children: one child that must stay visible keeps its parent
			// visible.
			for(Element childElement : element.getChilds()){
				if(!checkIfElementShouldBeTransparent(childElement)){
					return false;
				}
			}
			return true;
		}
	}
	
	/* END: Selection visual management */
	
	
	
	
	
	
/* BEGIN: Getter and Setter */
	
	/**
	 * Gets the selectionArea (the model Rectangle, which represents and controls the screen selection rectangle)
	 */
	protected Rectangle2D.Double getSelectionArea(){
		return selectionArea;
	}

	/**
	 * Gets the collection of all current elements for the selection
	 */
	protected ArrayList<STWTSelectedElement> getSelectedElements(){
		// Returns the live list, not a copy.
		return selectedElements;
	}

	/**
	 * Is the selection active?
	 */
	protected boolean isSelectionActive(){
		return selectionActive;
	}

	/**
	 * Sets the activity of the selection
	 */
	protected void setSelectionActive(boolean selectionActive) {
		this.selectionActive = selectionActive;
	}
	
	public static boolean isZoomAnimationRunning(){
		return zoomAnimationRunning;
	}
	
	public static void setZoomAnimationRunning(boolean b){
		zoomAnimationRunning = b;
	}
	
	public Element getHighlightedElement() {
		return highlightedElement;
	}
	
	public void clearHighlightedElement() {
		highlightedElement = null;
	}
	
	public static boolean addAnyway = false;
	
	/* END: Getter and Setter */
	
	public void setElementVisibility(Element el, boolean visible){
		for(STWTSelectedElement sElem : getSelectedElements()){
			if(sElem.equals(el)){
				sElem.setVisible(visible);
				// If the highlighted element, which has been set invisible, is deselected...
				if(!visible && sElem.equals(getHighlightedElement())){
					highlightedElement = null;
				}
			}
		}
	}
}
