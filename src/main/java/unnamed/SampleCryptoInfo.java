package unnamed;

/** Crypto info of one sample; encryptedBlocks and clearBlocks give its encryption pattern. */
public final class SampleCryptoInfo {
    public byte[] iv;
    public byte[] key;
    public int mode;
    public int[] numBytesOfClearData;
    public int[] numBytesOfEncryptedData;
    public int numSubSamples;
    public int encryptedBlocks;
    public int clearBlocks;
}
