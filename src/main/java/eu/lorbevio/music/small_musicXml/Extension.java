package eu.lorbevio.music.small_musicXml;

/**
 * User data handed through parsing and coding of small_musicXml trees (the generated code only
 * passes it on; null is fine).
 */
public class Extension {
}
