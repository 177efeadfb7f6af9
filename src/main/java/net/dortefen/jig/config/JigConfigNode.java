package net.dortefen.jig.config;

/**
 * One jig of the config: the tree shows it by its name, under the folders of its "/"-separated
 * path, and opening it instantiates its class.
 */
public class JigConfigNode {
	private String name;
	private String path;
	private String jigClass;

	/**
	 * Only the name is fixed here; path and class stay null until their setters run, so readers of
	 * either must allow for null.
	 */
	public JigConfigNode(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getJigClass() {
		return jigClass;
	}

	public void setJigClass(String jigClass) {
		this.jigClass = jigClass;
	}

	/**
	 * The name from the config, which the tree shows and loadTreeState matches.
	 */
	@Override
	public String toString() {
		return name;
	}
}
