package eu.lorbevio.music.entities;

/**
 * The clefs a score may ask for at an event.
 */
public enum ClefUsage {
    /** the treble (G) clef */
    violin
}
