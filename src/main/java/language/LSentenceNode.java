/*
 * Holds one token string and a mutable flag, which callers set once they have consumed the token.
 */
package language;

public class LSentenceNode {

	private String token = "";

	private boolean flag = false;

	public LSentenceNode(String text) {
		token = text;
	}

	public boolean flag() {
		return flag;
	}

	public void flag(boolean value) {
		flag = value;
	}

	public String getString() {
		return token;
	}
}
