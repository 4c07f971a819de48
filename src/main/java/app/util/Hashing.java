package app.util;

public abstract class Hashing {
    // Scrambles the bits of a hash code.
    public static int smearHash(int hashCode) {
        // Multiplies, rotates left 15 bits, and multiplies again. The casts cut each long product
        // back to 32 bits.
        return (int) (Integer.rotateLeft((int) (hashCode * -862048943L), 15) * 461845907L);
    }
}
