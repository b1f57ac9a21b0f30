package samosa.Recipes.Videos.utils;

public class AppConstant {
    // Starts true so that App.onCreate preloads with requestAd, whose close broadcasts.
    public static boolean isLoadAdWithPolicy = true;
    public static String BASE_URL = "https://www.api-host.example/casms/APIs/V1.1/";
}
