package config;

/** How a card file or reader service is addressed: by the mobile app id or by the project id. */
public enum IdMode {
    MobileAppIdMode,
    ProjectIdMode
}
