// Stand-in for the GuideView library (not served by the registry).
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum Gravity {
    auto
}
