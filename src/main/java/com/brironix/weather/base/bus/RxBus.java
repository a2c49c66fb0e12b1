package com.brironix.weather.base.bus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

import com.brironix.rxkit.RxUtils;

/**
 * Основной класс для реализации шаблона Event Bus на RxJava.
 *
 */
public class RxBus
{

  /**
   * volatile, so any thread that reads a non-null instance also sees it fully constructed.
   */
  private static volatile RxBus			instance;
  private final Subject	subject;

  private RxBus()
  {
	subject = new SerializedSubject<>(PublishSubject.create());
  }

  /**
   * Одиночка для создания и получения существующего экземпляра RxBus
   *
   * @return существующий экземпляр
   */
  public static RxBus getInstance()
  {
	RxBus rxBus = instance;
	// The second check inside the lock stops two threads that both saw null from creating two
	// buses.
	if (rxBus == null)
	  synchronized (RxBus.class)
	  {
		rxBus = instance;
		if (instance == null)
		  rxBus = instance = new RxBus();
	  }

	return rxBus;
  }

  /**
   * Запустить/вызвать событие в потоке
   *
   * @param o - это может быть какой угодно объект
   */
  public void post(Object o)
  {
	// Any object type is accepted here. Subscribers pick events out by class in observe.
	this.subject.onNext(o);
  }

  /**
   * Подписаться на определённый наблюдаемый тип объектов.
   *
   * @param eventType класс объектов нужного нам типа
   * @return объект наблюдения
   */
  public < T > Observable< T > observe(Class< T > eventType)
  {
	return RxUtils.wrap(subject.ofType(eventType));
  }

}
