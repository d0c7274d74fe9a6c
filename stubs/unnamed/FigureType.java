// Stand-in for the GeometricProgressView library's figure types (not served).
package unnamed;

public enum FigureType {
    KITE
}
