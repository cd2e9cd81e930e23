/*
 * Holds only an empty constructor and an empty main method, so launching this class does no work.
 */
package demo6;

public class ClientApplication {

  public ClientApplication() {
  }


  public static void main(String[] args) {
  }

}
