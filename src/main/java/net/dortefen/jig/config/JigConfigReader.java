/*
 * Streams an XML config with StAX and collects a title, jig entries, extension entries and
 * field-factory mappings into lists that callers read through getters. A stack of State values
 * tracks the enclosing element. Every start tag pushes a state, which is null for elements it does
 * not recognize, and every end tag pops one, so the stack stays in step with the document. Jig and
 * extension entries are recognized only directly under a jigs element, and mappings only inside a
 * fieldFactory element. parse must run before the getters, which return null until then.
 */
package net.dortefen.jig.config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Stack;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;

import net.dortefen.jig.fieldfactory.JigFieldFactory;

public class JigConfigReader {
    /**
     * Shared between parse and the element callbacks, which read the current event from it.
     */
    private XMLStreamReader reader;
    
    private Stack<State> stateStack;
    private String title;
    private ArrayList<JigConfigNode> nodes; 
    private ArrayList<Extension> extensions; 
    private Collection<FieldFactoryNode> fieldFactories; 

    public enum State {
    	root ("root"),
    	jigs ("jigs"),
    	jig ("jig"),
    	extension ("extension"),
    	fieldFactory ("fieldFactory"),
    	;
    	
    	String tag;
    	
    	State(String tag) {
    		this.tag = tag;
    	}
    	
    	public String tag() {
    		return tag;
    	}
    }
    
    /**
     * Parse config file
     */
	public void parse(InputStream in) throws Exception {
    	// Each call resets the stack and all lists, so one reader can parse again; root sits below
    	// every element state.
    	stateStack = new Stack<State>();
    	stateStack.push(State.root);    	
		nodes = new ArrayList<JigConfigNode>();
		extensions = new ArrayList<Extension>();
		fieldFactories =  new ArrayList<FieldFactoryNode>();
		
		XMLInputFactory xif = XMLInputFactory.newInstance();
		xif.setProperty("javax.xml.stream.isNamespaceAware",  false);
		// Entity references are not fetched from outside the parsed stream.
		xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
		reader = xif.createXMLStreamReader(in);
		
		// Other events, such as comments and the document end, are ignored.
		while (reader.hasNext()) {
			int event = reader.next();
			switch (event) {
				case XMLStreamConstants.START_ELEMENT:
					startElement();
					break;
				case XMLStreamConstants.END_ELEMENT:
					endElement();
					break;
				case XMLStreamConstants.CHARACTERS:
					addText(reader.getText());
					break;
			}
		}
		// Removes the root pushed above; with balanced tags it is the only state left.
		stateStack.pop();
	}
	
	public String getTitle() {
		return title;
	}

	public Collection<JigConfigNode> getNodes() {
		return nodes;
	}
	
	public Collection<Extension> getExtensions() {
		return extensions;
	}
	
	public Collection<FieldFactoryNode> getFieldFactories() {
		return fieldFactories;
	}

	public void startElement() {
		String tag = reader.getLocalName();
		
		try {
			JigConfigReader.State newState = null;
			State state = getState();
			// jigs matches in any state and at any depth, and each occurrence overwrites the
			// title; a missing title attribute sets it to null.
			if (matches(tag, State.jigs)) {
				newState = State.jigs;
				title = reader.getAttributeValue(null, "title");
			} else if (state == State.jigs) {
				if (matches(tag, State.jig)) {
					newState = State.jig;
					JigConfigNode node = new JigConfigNode(reader.getAttributeValue(null, "name"));
					node.setPath(reader.getAttributeValue(null, "path"));
					node.setJigClass(reader.getAttributeValue(null, "class"));
					nodes.add(node);
				} else if (matches(tag, State.extension)) {
					newState = State.extension;
					Extension ext = new Extension(reader.getAttributeValue(null, "name"), reader.getAttributeValue(null, "class"));
					extensions.add(ext);					
				} else if (matches(tag, State.fieldFactory)) {
					newState = State.fieldFactory;
				}
			} else if (state == State.fieldFactory) {
				newState = State.fieldFactory;
				fieldFactories.add(new FieldFactoryNode(reader.getAttributeValue(null, "fieldClass"), reader.getAttributeValue(null, "factoryClass")));					
			}
			// The state is pushed even when null so the matching pop stays in step; children of an
			// unknown element see a null state and are skipped unless they are jigs.
			pushState(newState);
		}
		catch (Exception ex) {
			// Class loading or instantiation failures from a mapping leave parse as unchecked
			// exceptions.
			throw new RuntimeException(ex);
		}		
	}
	
	public void addText(String origText) throws IOException {
		StringBuilder builder = new StringBuilder();
		BufferedReader in = new BufferedReader(new StringReader(origText));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			builder.append(" ").append(line.trim());
		}
		in.close();
		builder.toString();
	}
	
	public void endElement() {
		try {
			popState();
		}
		catch (Exception ex) {
			throw new RuntimeException(ex);
		}		
	}
	
	protected State getState() {
		if (stateStack.isEmpty()) return null;
		return stateStack.peek();
	}
	
	/**
	 * Returns the new top, or null once the stack is empty; popping an already empty stack throws
	 * EmptyStackException.
	 */
	protected State popState() {
		State state = null;
		stateStack.pop();
		if (!stateStack.isEmpty()) {
			state = stateStack.peek();
		}
		return state;
	}
	
	protected void pushState(State state) {
		stateStack.push(state);
	}

	/**
	 * Ignores case, so <JIG> and <jig> both match.
	 */
	private boolean matches(String tag, JigConfigReader.State state) {
		return tag.equalsIgnoreCase(state.tag());
	}
	
	public static class FieldFactoryNode {
		private Class<?> fieldClass;
		private JigFieldFactory factory;
		
		/**
		 * A missing attribute passes null to Class.forName, which throws; the factory class needs
		 * an accessible no-argument constructor.
		 */
		public FieldFactoryNode(String fieldClassName, String factoryClassName) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
			fieldClass = Class.forName(fieldClassName); 
			Class<?> factoryClass = Class.forName(factoryClassName);
			factory = (JigFieldFactory)factoryClass.newInstance();
		}
		
		public Class<?> getFieldClass() {
			return fieldClass;
		}
		
		public JigFieldFactory getFieldFactory() {
			return factory;
		}
	}
	
	/**
	 * Holds the raw name and class strings of one extension element; JigShell resolves the class
	 * later, and the name may be null.
	 */
	public static class Extension {
		private String name;
		private String className;
		
		public Extension(String name, String className) {
			this.name = name;
			this.className = className;
		}
		
		public String getName() {
			return name;
		}
		
		public void setName(String name) {
			this.name = name;
		}
		
		public String getClassName() {
			return className;
		}
		
		public void setClassName(String className) {
			this.className = className;
		}
	}
	
}
