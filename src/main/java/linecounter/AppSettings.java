/*
 * Holds the application's settings as one shared static Properties object and derives a map from
 * file extension to language name. loadSettings must run first: it reads appProperties.txt from
 * the working directory or falls back to built-in defaults, builds the extension map and, when the
 * agreement key is "true", builds the agreement text. getFileType and createCounter then use that
 * map to classify a file or build a counter for it. saveSettings rebuilds the map from the shared
 * Properties, which other code edits in place, and then writes them back to disk.
 */
package linecounter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Properties;

/**
 * <p>Title: Application Preference Settings</p>
 * <p>Description: This code maintains program preferences that control
 * the application's behavior. Users can view the values in a dialog
 * and change them if needed.</p>
 */
public class AppSettings {
  //Initialize constants
  public static final String VB_TYPE = "VB";
  public static final String CPP_TYPE = "C++";
  public static final String JAVA_TYPE = "Java";
  public static final String JAVASCRIPT_TYPE = "Javascript";
  public static final String SQL_TYPE = "SQL";
  public static final String JSP_TYPE = "JSP";
  public static final String HTML_TYPE = "HTML";
  public static final String DIR_TYPE = "Dir";
  public static final String UNKNOWN_TYPE = "Unknown";
  public static final String OUTPUT_DIRECTORY_KEY = "Output Directory";
  public static final String AGREEMENT_DISPLAY_KEY = "Agreement Display";
  /**
   * A relative path, so the file is read and written in the process's current working directory.
   */
  private static final String PROPERTIES_FILE = "appProperties.txt";
  private static final boolean ENABLED = true;

  //Private data members
  private static Properties settings;
  private static StringBuffer agreementText;
  /**
   * Maps an extension without its dot, such as "java", to one of the language constants;
   * loadSettings and saveSettings rebuild it.
   */
  private static HashMap extensionMap;
  /**
   * Only property keys in this set are parsed as extension lists, so the output directory and
   * agreement keys never reach the extension map.
   */
  private static HashSet knownTypes;

  public static String getAgreementText() {
    return agreementText.toString();
  }

  public static boolean isAgreementEnabled() {
    return ENABLED;
  }

  /**
   * Each language value is a comma-separated extension list, the same format the configuration
   * dialog asks the user to type.
   */
  private static void setDefaults(Properties settings) {
    //Create known types
    settings.setProperty(VB_TYPE, "bas, cls");
    settings.setProperty(CPP_TYPE, "cpp, h");
    settings.setProperty(JAVA_TYPE, "java");
    settings.setProperty(JAVASCRIPT_TYPE, "js");
    settings.setProperty(SQL_TYPE, "sql");
    settings.setProperty(JSP_TYPE, "jsp");
    settings.setProperty(HTML_TYPE, "htm, html");
    // The output directory defaults to the directory the program was started in.
    settings.setProperty(OUTPUT_DIRECTORY_KEY, System.getProperty("user.dir"));
    settings.setProperty(AGREEMENT_DISPLAY_KEY, "true");
  }

  public static void loadSettings() throws IOException {
    knownTypes = new HashSet();
    knownTypes.add(VB_TYPE);
    knownTypes.add(CPP_TYPE);
    knownTypes.add(JAVA_TYPE);
    knownTypes.add(JAVASCRIPT_TYPE);
    knownTypes.add(SQL_TYPE);
    knownTypes.add(JSP_TYPE);
    knownTypes.add(HTML_TYPE);
    settings = new Properties();
    //Load settings file
    File propFile = new File(PROPERTIES_FILE);
    // When the file exists, its contents are used as loaded, and no defaults are filled in for
    // keys it lacks.
    if(propFile.exists()) {
      FileInputStream fis = new FileInputStream(PROPERTIES_FILE);
      settings.load(fis);
      fis.close();
    } else {
      setDefaults(settings);
    }
    extensionMap = new HashMap();
    Enumeration keys = settings.keys();
    while(keys.hasMoreElements()) {
      String language = (String) keys.nextElement();
      if(!knownTypes.contains(language)) continue;
      String extensionList = settings.getProperty(language);
      //Parse extensions
      String[] tokens =  extensionList.split("[ ]*,[ ]*");
      for(String extn : tokens) {
        // If two languages list the same extension, the one enumerated last wins, and Properties
        // gives no fixed enumeration order.
        if(!extn.equals(""))
          extensionMap.put(extn, language);
      }
    }
    // Also load agreement
    if(settings.getProperty(AGREEMENT_DISPLAY_KEY).equals("true")) {
      AppSettings.agreementText = new StringBuffer(200);
      AppSettings.agreementText.append("Copyright - Jordan Example, 2007.\n");
      AppSettings.agreementText.append("This software is provided free of cost for your use. ");
      AppSettings.agreementText.append("You may not resell or reverse engineer it for profit. ");
      AppSettings.agreementText.append("Though care has been taken to ensure correctness of the ");
      AppSettings.agreementText.append("software, please use it at your own risk. ");
      AppSettings.agreementText.append("I take no responsibility for any loss, financial or ");
      AppSettings.agreementText.append("otherwise, that you may incur because of the usage.");
    }
  }

  public static String getFileType(File file) {
    String fileType = null;
    // Splits on literal dots, so "Main.java" gives {"Main", "java"}.
    String[] tokens = file.getName().split("\\.");
    // Determine file type
    if(tokens.length <= 1) return fileType; //No extension
    // Takes the text between the first dot and the next one, so "a.b.java" yields "b".
    String extension = tokens[1];
    fileType = (String) extensionMap.get(extension);
    if(fileType == null) return fileType;
    // Only VB, C++ and Java are returned here, even though the map can also hold the other four
    // languages.
    if(!fileType.equals(VB_TYPE) && !fileType.equals(CPP_TYPE) && !fileType.equals(JAVA_TYPE))
      return null; // Ignore unsupported types
    return fileType;
  }

  /**
   * Unlike getFileType, this builds a counter for all seven languages. It returns null for a name
   * with no dot or an unmapped extension.
   */
  public static FileStats createCounter(File file) throws FileNotFoundException {
    FileStats worker = null;
    String[] tokens = file.getName().split("\\.");
    // Determine file type
    if(tokens.length <= 1) return worker; //No extension
    String extension = tokens[1];
    String language = (String) extensionMap.get(extension);
    if(language == null) return worker;
    if(language.equals(VB_TYPE))
      worker = new VbFileCounter(file, VB_TYPE);
    else if(language.equals(CPP_TYPE))
      worker = new SourceFileCounter(file, CPP_TYPE);
    else if(language.equals(JAVA_TYPE))
      worker = new SourceFileCounter(file, JAVA_TYPE);
    else if(language.equals(JAVASCRIPT_TYPE))
      worker = new SourceFileCounter(file, JAVASCRIPT_TYPE);
    else if(language.equals(SQL_TYPE))
      worker = new SqlCounter(file, SQL_TYPE);
    else if(language.equals(JSP_TYPE))
      worker = new JspFileCounter(file, JSP_TYPE);
    else if(language.equals(HTML_TYPE))
      worker = new HtmlFileCounter(file, HTML_TYPE);
    return worker;
  }

  /**
   * Returns the shared object itself, so changes a caller makes are seen by every later read and
   * by saveSettings.
   */
  public static Properties getSettings() {
    return settings;
  }

  //Update extensions,etc.
  public static void saveSettings() throws IOException {
    // Clearing first means extensions removed from the settings stop mapping to any language.
    extensionMap.clear();
    //Parse extensions
    Enumeration keys = settings.keys();
    while(keys.hasMoreElements()) {
      String language = (String) keys.nextElement();
      if(!knownTypes.contains(language)) continue;
      String extensionList = settings.getProperty(language);
      //Parse extensions
      String[] tokens =  extensionList.split("[ ]*,[ ]*");
      for(String extn : tokens) {
        if(!extn.equals(""))
          extensionMap.put(extn, language);
      }
    }
    //Save settings file
    File propFile = new File(PROPERTIES_FILE);
    FileOutputStream fos = new FileOutputStream(propFile);
    // Writes every key, including the output directory and agreement flag, with an empty header
    // comment.
    settings.store(fos, "");
    fos.close();
  }

  /**
   * Builds a fresh object, so the shared settings stay untouched until a caller copies values
   * over.
   */
  public static Properties createDefaultSettings() {
    Properties defaultSettings = new Properties();
    setDefaults(defaultSettings);
    return defaultSettings;
  }

  //No instantiation
  private AppSettings() {}

}
