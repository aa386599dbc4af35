// Stand-in for the host editor's API, which can't be had here: the editor's frame around the main view,
// with a menu to switch between the open models and to start and stop the plug-in.
package seeme.gui;

import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import seeme.canvas.SeeMeCanvas;
import seeme.model.Model;

public class SeeMeFrame {
	private final SeeMeCanvas mainView;

	public SeeMeFrame(SeeMeCanvas mainView) {
		this.mainView = mainView;
	}

	public void setZoom(double zoom) {
		mainView.setZoom(zoom);
	}

	/** Opens the window on the first model and starts the plug-in, as the editor does when it loads it. */
	public JFrame open(List<Model> models, Runnable startPlugin, Runnable stopPlugin) {
		JMenu modelMenu = new JMenu("Models");
		for (int i = 0; i < models.size(); i++) {
			Model model = models.get(i);
			modelMenu.add("Model " + (i + 1)).addActionListener(e -> mainView.setModel(model));
		}
		JMenu pluginMenu = new JMenu("Plug-in");
		JMenuItem start = pluginMenu.add("Start"), stop = pluginMenu.add("Stop");
		start.addActionListener(e -> {
			startPlugin.run();
			start.setEnabled(false);
			stop.setEnabled(true);
		});
		stop.addActionListener(e -> {
			stopPlugin.run();
			start.setEnabled(true);
			stop.setEnabled(false);
		});
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(modelMenu);
		menuBar.add(pluginMenu);
		JFrame frame = new JFrame("Walkthrough");
		frame.setJMenuBar(menuBar);
		frame.add(mainView);
		frame.setSize(1000, 700);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
		start.doClick();
		return frame;
	}
}
