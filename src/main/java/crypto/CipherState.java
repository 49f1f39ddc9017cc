package crypto;

public class CipherState {
    public int mode = 1;
    public boolean enabled = true;
    public long[] workingKeys = new long[32];
}
