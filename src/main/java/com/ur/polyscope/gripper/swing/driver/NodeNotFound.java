package com.ur.polyscope.gripper.swing.driver;

/**
 * Thrown when no program tree row matches a node name.
 */
public class NodeNotFound extends RuntimeException {

	public NodeNotFound(String nodeName) {
		super("No program node matching '" + nodeName + "'");
	}
}
