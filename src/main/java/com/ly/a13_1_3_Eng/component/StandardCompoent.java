/*
 * Abstract base for components: a StandardElement that also receives events, with a reference to
 * its parent component.
 */
package com.ly.a13_1_3_Eng.component;

import com.ly.a13_1_3_Eng.element.StandardElement;
import com.ly.a13_1_3_Eng.listener.AcceptedEvent;

/**
 * Description:组件类根类
 * 也叫复合类
 */
abstract public class StandardCompoent extends StandardElement implements AcceptedEvent {
    private StandardCompoent parentCompoent; //父组件
}
