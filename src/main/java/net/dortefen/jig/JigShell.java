/*
 * Entry point and singleton that starts the shell from an XML config file and an optional
 * properties file. main creates the instance and calls setConfigFile, which parses the config,
 * instantiates extensions and registers field factories. main then calls init, which opens the
 * frame, initializes the extensions and titles the frame. setConfigFile must run before init,
 * because init reads the parsed reader and the extension map. fireCommandPerformed sends command
 * notifications to every extension first and then to the listeners registered for that jig object.
 */
package net.dortefen.jig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Properties;

import javax.swing.UIManager;

import net.dortefen.jig.config.JigConfigNode;
import net.dortefen.jig.config.JigConfigReader;
import net.dortefen.jig.extension.JigExtension;
import net.dortefen.jig.ui.JigFieldsPanel;
import net.dortefen.jig.ui.JigShellFrame;
import net.dortefen.swingbrain.SwingBrain;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JigShell {

	private static Logger logger = LoggerFactory.getLogger(JigShell.class);

	/**
	 * getInstance returns null until main assigns this.
	 */
	private static JigShell instance;
	
	private Properties properties;
	private JigShellFrame frame;
	private String name;
	private JigConfigReader reader;
	private HashMap<String,JigExtension> extensions;
	/**
	 * Listeners are keyed by the jig object itself, through its equals and hashCode.
	 */
	private HashMap<Object, Collection<JigCommandListener>> listenersMap = new HashMap<Object, Collection<JigCommandListener>>();
	
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			
			instance = new JigShell();
	        // The config path in args[0] is required; with no arguments this throws, and the catch
	        // below exits with status 1.
	        instance.setConfigFile(new File(args[0]));
	        // A second argument takes precedence over the jigshell.properties system property;
	        // when neither is given, properties stays null.
	        if (args.length > 1) {
	        	instance.setProperties(new File(args[1]));
	        }
	        else {
	        	// check for property from cmd-line
	        	String filename = System.getProperty("jigshell.properties");
	        	if (filename != null) {
	        		instance.setProperties(new File(filename));
	        	}
	        }
			instance.init();
		}
		catch (Exception ex) {
			ex.printStackTrace();
			System.exit(1);
		}
	}
	
	public static JigShell getInstance() {
		return instance;
	}

	public String getName() {
		return name;
	}
	
	/** 
	 * Parse config file, set internal state
	 */
	public void setConfigFile(File configFile) throws Exception {
		// Flattens the absolute path into one key by replacing slashes, backslashes and colons
		// with underscores, so C:\jigs\a.xml becomes C__jigs_a.xml, which is then used as the
		// SwingBrain property prefix.
		String prefix = configFile.getAbsolutePath().replace("/","_").replace("\\","_").replace(":","_");
		SwingBrain.setPropertyPrefix(prefix);
		
		logger.debug("loading config file: " + configFile);
		try (FileInputStream in = new FileInputStream(configFile)) {
			reader = new JigConfigReader();
			reader.parse(in);
		}
		
		name = reader.getTitle() == null ? "JigShell" : reader.getTitle();

		// LinkedHashMap keeps config order, so init and fireCommandPerformed visit extensions in
		// the order they were declared; a repeated name replaces the earlier entry.
		extensions = new LinkedHashMap<String, JigExtension>();
		for (JigConfigReader.Extension extConfig : reader.getExtensions()) {
			Class<?> clss = Class.forName(extConfig.getClassName());
			if (clss == null) {
				throw new Exception(String.format("Unable to find extension class [%s]", extConfig.getClassName()));
			}
			// Each extension class needs an accessible no-argument constructor for newInstance.
			JigExtension ext = (JigExtension)clss.newInstance();
			// Without a name attribute the key is the canonical class name, which is the key
			// getExtension uses, so an extension with a different name is not found there.
			String extName = extConfig.getName() != null ? extConfig.getName() : clss.getCanonicalName();
			logger.debug(String.format("loaded jig extension: %s - %s", extName, ext.getClass().getName()));
			extensions.put(extName, ext);
		}

		// Factories are registered here, before openFrame creates any frame.
		for (JigConfigReader.FieldFactoryNode node : reader.getFieldFactories()) {
			JigFieldsPanel.registerFieldFactory(node.getFieldClass(), node.getFieldFactory());
		}
	}
	
	public void openFrame() throws Exception {
		frame = new JigShellFrame(this);
		frame.setVisible(true);
		frame.toFront();
	}
	
	/**
	 * The frame is shown before extensions initialize, and an extension returning nonzero ends the
	 * JVM with that status before the frame gets its title.
	 */
	public void init() throws Exception {
		openFrame();
		// Replaces the name set by setConfigFile: a title "Tools" gives "Tools Jigs", and with no
		// title the name stays "JigShell".
		name = reader.getTitle() == null ? "JigShell" : reader.getTitle() + " Jigs";		
		String title = name;
		StringBuilder builder = new StringBuilder();
		for (JigExtension ext : extensions.values()) {
			String info = ext.getTitleInfo();
			if (info != null) {
				if (builder.length() > 0) builder.append(" ");
				builder.append(info);
			}
		}
		// Non-null infos are joined by spaces; with infos "dev" and "v2" and the name "Tools
		// Jigs", the title becomes "Tools Jigs (dev v2)".
		if (builder.length() > 0) {
			title = String.format("%s (%s)", name, builder);
		}
		for (JigExtension ext : extensions.values()) {
			logger.debug("Initializing jig extension: " + ext);
			int value = ext.init();
			if (value != 0) {
				System.exit(value);
			}
		}
		getFrame().init(title);
	}
	
	public void setProperties(File file) throws IOException {
		logger.debug("Loading properties file: " + file.getAbsolutePath());
		// A missing file only prints a warning and keeps the current properties, which may still
		// be null.
		if (!file.exists()) {
			System.err.printf("Properties file does not exist [%s]\n", file.getAbsolutePath());
			return;
		}
		try (FileInputStream in = new FileInputStream(file)) {
			// Each successful call replaces the whole Properties object instead of merging into
			// it.
			properties = new Properties();
			properties.load(in);
		}
	}
	
	public Properties getProperties() {
		return properties;
	}
	
	public Collection<JigConfigNode> getJigNodes() {
		return reader.getNodes();
	}

	/**
	 * Listeners accumulate per jig in an ArrayList, so adding the same listener twice makes it
	 * fire twice.
	 */
	public void addJigCommandListener(Object jig, JigCommandListener listener) {
		Collection<JigCommandListener> listeners = listenersMap.get(jig);
		if (listeners == null) {
			listeners = new ArrayList<JigCommandListener>();
			listenersMap.put(jig, listeners);
		}
		listeners.add(listener);
	}

	/**
	 * An exception from any extension or listener stops the remaining notifications and propagates
	 * to the caller.
	 */
	public void fireCommandPerformed(Object jig, Method method) throws Exception {
		for (JigExtension ext : extensions.values()) {
			ext.commandPerformed(jig, method);			
		}
		Collection<JigCommandListener> listeners = listenersMap.get(jig);
		// A jig with no registered listeners returns here, after the extensions have already been
		// notified.
		if (listeners == null) return;
		for (JigCommandListener listener : listeners) {
			listener.commandPerformed(jig, method);
		}
	}
	
    public interface JigCommandListener {
        public void commandPerformed(Object jig, Method method) throws Exception;        
    }
	
	public JigShellFrame getFrame() {
		return frame;
	}
	
	@SuppressWarnings("unchecked")
	public <T> T getExtension(Class<T> clss) {
		// The unchecked cast means a mismatched entry fails only where the caller uses the result,
		// with a ClassCastException.
		return (T)extensions.get(clss.getCanonicalName());
	}
	
}
