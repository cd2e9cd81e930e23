/*
 * Implements ClientFacade; the constructor takes an EntityManagerFactory but keeps nothing from
 * it.
 */
package demo35;

import javax.persistence.EntityManagerFactory;

import org.tortatro.swing.mdi.client.ClientFacade;

public final class MdiClientFacade implements ClientFacade {
	public MdiClientFacade(EntityManagerFactory emf) {
	}

}
