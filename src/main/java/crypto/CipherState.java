/*
 * Holds mutable settings for one cipher run: mode, padding and 32 working keys.
 */
package crypto;

public class CipherState {
    public int mode = 1;
    public boolean padding = true;
    public long[] workingKeys = new long[32];
}
