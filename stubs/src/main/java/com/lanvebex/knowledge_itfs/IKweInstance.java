// Stand-in for the platform's IKweInstance: an object of the knowledge language.
package com.lanvebex.knowledge_itfs;

public interface IKweInstance {
}
